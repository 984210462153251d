/*
 * Keeps a pill-cycle calendar in the store behind SPSingleton and derives answers from it.
 * Recorded days live under "datas" as a JSON array of yyyy-MM-dd strings: todaySubmit and
 * todayUnSubmit edit it and send it to the server while Global.userModel is set, and
 * getCloudDateList overwrites it from the server. The cycle generators turn the stored config and
 * the first and last recorded dates into day-by-day {date, stop} maps, cached in Global.cycleDatas
 * and read by isInCeasedDay. getSafeStatus combines that cache with walks that compare the newest
 * records from getDataListByDesc against consecutive days counted back from today. Quotes are
 * fetched at most once per stored day key.
 */
package com.tallario.acycycle.repository

import com.alibaba.fastjson.JSONArray
import com.drake.net.Post
import com.tallario.acycycle.model.CycleConfigModel
import com.tallario.acycycle.model.DateModel
import com.tallario.acycycle.model.QuoteModel
import com.tallario.acycycle.model.UserModel
import com.tallario.acycycle.utils.Global
import com.tallario.acycycle.utils.SPSingleton
import com.tallario.acycycle.utils.network.SerializationConverter
import java.util.Collections
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.coroutines.coroutineScope
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * The constructor takes nothing, and every method reads shared state through SPSingleton and
 * Global, so instances hold no state of their own.
 */
class DataRepository @Inject constructor(
) {

    /**
     * 查询登录信息
     */
    suspend fun stateUserInfo(): UserModel? {
        // Nothing happens when no "loginInfo" is stored. Otherwise the decoded user replaces
        // Global.userModel and its token goes to Global.token. The cloud dates then overwrite the
        // local "datas", so that request runs only after the token is assigned.
        val stateStr = SPSingleton.get()?.getString("loginInfo", null)
        if(stateStr!=null){
            // Malformed JSON makes decodeFromString throw, which propagates out of this function
            // before the cloud download.
            Global.userModel = SerializationConverter.jsonDecoder.decodeFromString(UserModel.serializer(), stateStr)

            //设置最新的token
            Global.token = Global.userModel?.token
            //下载云上面的经期数据
            this.getCloudDateList()
        }
        return null
    }
    /**
     * 获取配置参数
     */
    fun getCycleConfig(): CycleConfigModel{
        // A stored "cycleConfig" string wins over the default. A decoding error propagates instead
        // of falling back to configDefault.
        val userCycleConfigStr = SPSingleton.get()?.getString("cycleConfig",null)
        //记录默认配置
        val configDefault = CycleConfigModel(
            1,
            0,
            7,
            21,
            "20:00",
            0,
            7,
            0,
            "Yasmin",
            0)

        return userCycleConfigStr?.let {
            SerializationConverter.jsonDecoder.decodeFromString(CycleConfigModel.serializer(), it)
        } ?: configDefault
    }

    /**
     * 根据用户经期记录数据 和系统使用情况，获取周期数据总体 json  {date: "2023-08-15", stop: 0}
     */
    suspend fun getUserCycleData(): MutableList<Map<String, Any>> = coroutineScope {
        //获取配置参数
        var cycleConfig = this@DataRepository.getCycleConfig()


        //系统开始时间
        var start:String = Global.getNowDate("yyyy-MM-dd")
        // Both bounds default to today, so with no recorded dates the span below is measured from
        // today to today.
        var end:String = Global.getNowDate("yyyy-MM-dd")

        run {
            SPSingleton.get()!!.getString("datas", "").let {
                // An empty stored string means no records. Index 0 becomes start and the last
                // index becomes end, so the array is taken as chronological: todaySubmit appends,
                // and getCloudDateList keeps server order.
                val dates = if(""!=it) JSONArray.parseArray(it)!! else null
            if (dates != null && dates.size > 0) {
                //开始
                start = dates.get(0) as String
                //结束
                end = dates.get(dates.size - 1) as String
            }
            }
        }


        // Each entry is a HashMap with "date" as a String and "stop" as an Int, 0 or 1.
        // isInCeasedDay casts to exactly these types.
        var datas:MutableList<Map<String, Any>> = mutableListOf()

        //计算经期统计结果数据
        //经期天数
        val menstrual = cycleConfig.continued
        //周期天数
        val cycle = cycleConfig.ceased+menstrual
        //获取两个日期相差的天数
        val diffday:Int = Global.daysBetween(start, end)


        // Worked example: diffday 20 and continued 7 give 20/7 = 2.857, truncated to 2, so the
        // loop below runs i = 0..2 and emits three cycles. When diffday is 0 or not above
        // continued, peroid is 1 and the loop still emits two cycles.
        val peroid = if(diffday>0&&diffday>cycleConfig.continued) (diffday.toDouble()/cycleConfig.continued).toInt().let {
            Math.ceil(it.toDouble())
        } else 1


        //按周期循环
        for(i in 0..peroid.toInt()) {
            // Cycles are chained: each one after the first begins the day after the last date
            // already generated, so dates run without gaps from start.
            val eltStart = if(datas.size>0) Global.addDay(datas[datas.size - 1]["date"].toString(),1) else start
            //一个周期内循环
            if(cycle>0)
                // A cycle spans continued + ceased days. If that sum is zero or negative, nothing
                // is added and Global.cycleDatas becomes an empty list.
                for(j in 0 until cycle){
                    // Example with continued 3 and ceased 2: j = 0, 1, 2 give stop 0 and j = 3, 4
                    // give stop 1, so the pattern repeats every five days.
                    val stop = if(j>=menstrual) 1 else 0
                    Global.addDay(eltStart,j).let { date ->

                        datas.add(
                            HashMap<String, Any>().apply {
                                // addDay returns a nullable String, and a null here throws.
                                put("date", date!!)
                                put("stop", stop)
                            }
                        )
                    }
                }
        }


        //设置全局变量，计算会用
        Global.cycleDatas = datas

        // The same list object is both cached in Global.cycleDatas and returned, so a caller that
        // mutates it also changes the cache.
        return@coroutineScope datas
    }

    /**
     * 根据用户经期记录数据 和系统使用情况，获取周期数据总体 json  {date: "2023-08-15", stop: 0}
     */
    fun getUserCycleDataNoSuspend(): MutableList<Map<String, Any>>   {
        //获取配置参数
        var cycleConfig = this@DataRepository.getCycleConfig()


        //系统开始时间
        var start:String = Global.getNowDate("yyyy-MM-dd")
        // Same computation as getUserCycleData but without a coroutine scope, so non-suspending
        // callers such as isInCeasedDay can fill Global.cycleDatas. Keeping the two bodies in step
        // keeps their results identical.
        var end:String = Global.getNowDate("yyyy-MM-dd")

        run {
            SPSingleton.get()!!.getString("datas", "").let {
                val dates = if(""!=it) JSONArray.parseArray(it)!! else null
                if (dates != null && dates.size > 0) {
                    //开始
                    start = dates.get(0) as String
                    //结束
                    end = dates.get(dates.size - 1) as String
                }
            }
        }


        var datas:MutableList<Map<String, Any>> = mutableListOf()

        //计算经期统计结果数据
        //经期天数
        val menstrual = cycleConfig.continued
        //周期天数
        val cycle = cycleConfig.ceased+menstrual
        //获取两个日期相差的天数
        val diffday:Int = Global.daysBetween(start, end)


        val peroid = if(diffday>0&&diffday>cycleConfig.continued) (diffday.toDouble()/cycleConfig.continued).toInt().let {
            Math.ceil(it.toDouble())
        } else 1


        //按周期循环
        for(i in 0..peroid.toInt()) {
            val eltStart = if(datas.size>0) Global.addDay(datas[datas.size - 1]["date"].toString(),1) else start
            //一个周期内循环
            if(cycle>0)
                for(j in 0 until cycle){
                    val stop = if(j>=menstrual) 1 else 0
                    Global.addDay(eltStart,j).let { date ->

                        datas.add(
                            HashMap<String, Any>().apply {
                                put("date", date!!)
                                put("stop", stop)
                            }
                        )
                    }
                }
        }


        //设置全局变量，计算会用
        Global.cycleDatas = datas

        return datas
    }



    /**
     * 获取 前N条可能的日期
     */
    fun getDataListByDesc(limit:Int,eltDate:String):List<String>{
        // Returns an empty list when nothing is stored.
        var dates = SPSingleton.get()!!.getString("datas", "")
        println("datesdatesdates = ${dates}")
        if(""==dates){
            return mutableListOf<String>()
        }else {
            var dates = JSONArray.parseArray(dates)
            //反转 近的日期再前面
            Collections.reverse(dates)
            val list = mutableListOf<String>()
            for (i in 0..dates.size - 1) {
                val date = dates.get(i) as String
                println("date = ${date}, eltDate = ${eltDate}，result = ${Global.compare(date, eltDate)}")
                // Only dates for which Global.compare against eltDate returns 2 or 3 are kept. The
                // list is filtered first and truncated to limit afterwards, so limit counts kept
                // dates, not scanned ones.
                if (""!=date&& (Global.compare(date, eltDate)==2||Global.compare(date,eltDate)==3)) {
                    println("datedateeltDate"+date)
                    list.add(date)
                }
            }
            return list.take(limit)
        }
    }
    /**
     * 获取eq_date=当前时间的数据
     */
    fun getDateByEq(eqDate:String):String?{
        // Linear scan that returns eqDate when it is stored and "" otherwise, never null, which is
        // why callers test against "".
        var dates = SPSingleton.get()!!.getString("datas", "")
        if(""!=dates){
            var dates = JSONArray.parseArray(dates)
            for (i in 0..dates.size - 1) {
                val date = dates.get(i) as String
                if ( eqDate ==date) {
                    return eqDate
                }
            }
        }
        return ""
    }

    /**
     * 根据计算数据判断当前时间是否是停药日
     */
    fun isInCeasedDay(date:String): Boolean{
        // The cache is built lazily on first use. Later changes to "datas" or the config do not
        // refresh it unless a cycle generator runs again.
        if(Global.cycleDatas==null){
            this@DataRepository.getUserCycleDataNoSuspend()
        }
        if(Global.cycleDatas!!.size>0)
            for(i in 0..(Global.cycleDatas!!.size-1)){
                // A date outside the generated range yields false, as does a date in a stop-0
                // position.
                if(Global.cycleDatas!![i]["date"] as String == date){
                    if(Global.cycleDatas!![i]["stop"] as Int ==1){
                        return true
                    }
                }
            }
        return false
    }

    /**
     * 当前是否安全日期
     */
    fun getSafeStatus(): Boolean {
        //当前是停药日
        if(isInCeasedDay(Global.getNowDate("yyyy-MM-dd")) ) return true

        //获取配置参数
        var cycleConfig = this@DataRepository.getCycleConfig()


        //如果 当前时间大于用餐时间  使用默认逻辑
        val eatTimeStr = "${Global.getNowDate("yyyy-MM-dd")} ${cycleConfig.eatTime}:00"
        // Which branch runs depends on Global.compare, applied to today's configured eatTime and
        // the current time, returning 1. Any other result goes to the else branch, which can only
        // return true when today itself is recorded.
        if(Global.compare(eatTimeStr,Global.getNowDate("yyyy-MM-dd HH:mm:ss"))==1) {
            //1、检查 当前时间预留时间段是否 正常 月经  、
            var keepTimeDataList: List<String?> =
                this@DataRepository.getDataListByDesc(cycleConfig.safed, Global.getNowDate("yyyy-MM-dd"))
            // Holds the expected days today, today-1, down to today-(continued-1). The walk below
            // indexes this list up to safed-1, so it relies on safed not exceeding continued.
            var dateKeepList: MutableList<String> = mutableListOf<String>()
            //预留周期 不安全
            for (i in 0..(cycleConfig.continued - 1)) {
                Global.addDay(Global.getNowDate("yyyy-MM-dd"), -i)?.let {
                    dateKeepList.add(it)
                }
            }

            //预留动态计算
            var i = 0
            var safe: Boolean = true
            //前safed 天一直都是月经
            var iindex: Int = 0
            // Lockstep walk: the i-th newest recorded date must equal the i-th expected day.
            // Example with safed 2: records [today, today-1] match twice, so iindex reaches 2 and
            // the check below returns true. Records [today, today-2] mismatch at index 1 and this
            // pass fails.
            while (i < keepTimeDataList.size && iindex < cycleConfig.safed) {
                if (keepTimeDataList[i] != dateKeepList[iindex]) {
                    iindex = 0
                    safe = false
                    break
                } else {
                    iindex++
                }
                i++
            }
            //是同一个月经则安全
            if (safe == true && iindex > (cycleConfig.safed - 1)) return true

            //如果 当前时间 断了 从今日次日开始 前 continued 天 数据
            val currentDate = Global.addDay(Global.getNowDate("yyyy-MM-dd"), -1)!!


            //从今日次日开始 continued 天
            var keepAfterDataList: List<String?> =
                this@DataRepository.getDataListByDesc(cycleConfig.continued, currentDate)
            println("当前安全？？ = ${currentDate}")
            // The second pass starts from yesterday. Expected days run from today-1 down to
            // today-continued and are matched against up to continued records that pass the
            // compare filter against yesterday. With no such records the method returns false.
            var dateKeepAfterList: MutableList<String> = mutableListOf<String>()
            if (keepAfterDataList.isNotEmpty())
                for (i in 1..cycleConfig.continued) {
                    Global.addDay(Global.getNowDate("yyyy-MM-dd"), -i)?.let {
                        dateKeepAfterList.add(it)
                    }
                }
            else
                return false

            //预留动态计算
            var j = 0

            // On the first mismatch breakIndex keeps that position. If the walk stops because the
            // records ran out, breakIndex stays 0 and the success check below only holds when
            // safed matches were reached.
            var iiindex: Int = 0
            //断开的位置，未断开时为0
            var breakIndex: Int = 0
            var safe2: Boolean = true
            //前safed 天一直都是月经
            while (j < keepAfterDataList.size && iiindex < cycleConfig.safed) {
                if (keepAfterDataList[j] != dateKeepAfterList[iiindex]) {
                    breakIndex = iiindex
                    safe2 = false
                    break
                } else {
                    iiindex++
                }
                j++
            }
            //是同一个月经则安全
            if (safe2 == true && iiindex > (cycleConfig.safed - 1)) return true

            //如果 有连续降序的节点，则比较节点 日期差 是否小于 ceased
            if (keepAfterDataList[breakIndex] == null || keepAfterDataList[breakIndex] == "") return false
            // The gap between the recorded date and the expected date at the break is compared
            // with ceased. A larger gap returns false, while an exception from differentDays is
            // only printed and evaluation continues.
            try {
                var max = abs(
                    Global.differentDays(
                        keepAfterDataList[breakIndex],
                        dateKeepAfterList[breakIndex]
                    )
                )
                //大于间断时间
                if (max > cycleConfig.ceased) return false
            } catch (e1: Exception) {
                e1.printStackTrace()
            }

            //根据边界点 获取第i个连续日期后 连续N天
            var bianjieDate: String = keepAfterDataList[breakIndex]!!
            val queryDateAfterBianJieDate:MutableList<String> = mutableListOf<String>()
            // The third pass anchors on the recorded date at the break and requires continued
            // consecutive records ending there. dateAfterList holds continued+1 expected days, of
            // which the walk reads at most continued.
            val datesAfterBianJie =
                this@DataRepository.getDataListByDesc(cycleConfig.continued, bianjieDate)
            var dateAfterList: MutableList<String> = mutableListOf<String>()
            for (i in 0..(cycleConfig.continued)) {
                Global.addDay(bianjieDate, -i)?.let {
                    dateAfterList.add(it)
                }
            }

            //预留动态计算
            var k = 0

            var kindex: Int = 0
            var safe3: Boolean = true
            //前continued 天一直都是月经
            while (k < datesAfterBianJie.size && kindex < cycleConfig.continued) {
                if (datesAfterBianJie[k] != dateAfterList[kindex]) {
                    kindex = 0
                    safe3 = false
                    break
                } else {
                    kindex++
                }
                k++
            }
            //是同一个月经则安全
            if (safe3 == true && kindex > (cycleConfig.continued - 1)) return true

        }else{
            // This branch only matters when today's date is recorded; otherwise control falls
            // through to the final false.
            val eqData = getDateByEq(Global.getNowDate("yyyy-MM-dd"))
            if(""!=eqData && eqData==Global.getNowDate("yyyy-MM-dd")){
                //近几天数据不符合用餐要求，但是今日已选择，则逻辑为今日的更新
                //1、检查 当前时间 向前 continued 天
                var keepAfterDataList: List<String?> =
                    this@DataRepository.getDataListByDesc(cycleConfig.continued, Global.getNowDate("yyyy-MM-dd"))
                var dateKeepAfterList: MutableList<String> = mutableListOf<String>()
                // Here the walk may run up to continued days, but the success test below uses
                // safed, so safed consecutive matches counted back from today suffice.
                for (i in 0..(cycleConfig.continued-1)) {
                    Global.addDay(Global.getNowDate("yyyy-MM-dd"), -i)?.let {
                        dateKeepAfterList.add(it)
                    }
                }

                //预留动态计算
                var j = 0

                var iiindex: Int = 0
                //断开的位置，未断开时为0
                var breakIndex: Int = 0
                var safe2: Boolean = true
                //前continued 天一直都是月经
                while (j < keepAfterDataList.size && iiindex < cycleConfig.continued) {
                    if (keepAfterDataList[j] != dateKeepAfterList[iiindex]) {
                        breakIndex = iiindex
                        safe2 = false
                        break
                    } else {
                        iiindex++
                    }
                    j++
                }
                //是同一个月经则安全
                if (safe2 == true && iiindex > (cycleConfig.safed - 1)) return true

                //如果 有连续降序的节点，则比较节点 日期差 是否小于 ceased
                try {
                    // Same gap rule as in the first branch: a distance above ceased returns false,
                    // and exceptions are printed and ignored.
                    var max = abs(
                        Global.differentDays(
                            keepAfterDataList[breakIndex],
                            dateKeepAfterList[breakIndex]
                        )
                    )
                    //大于间断时间
                    if (max > cycleConfig.ceased) return false
                } catch (e1: Exception) {
                    e1.printStackTrace()
                }

                //根据边界点 获取第i个连续日期后 连续N天
                var bianjieDate: String = keepAfterDataList[breakIndex]!!
                val datesAfterBianJie =
                    this@DataRepository.getDataListByDesc(cycleConfig.continued, bianjieDate)
                var dateAfterList: MutableList<String> = mutableListOf<String>()
                // Unlike the first branch, the expected list here holds exactly continued days,
                // starting at the recorded date at the break.
                for (i in 0..(cycleConfig.continued-1)) {
                    Global.addDay(bianjieDate, -i)?.let {
                        dateAfterList.add(it)
                    }
                }

                //预留动态计算
                var k = 0

                var kindex: Int = 0
                var safe3: Boolean = true
                //前continued 天一直都是月经
                while (k < datesAfterBianJie.size && kindex < cycleConfig.continued) {
                    if (datesAfterBianJie[k] != dateAfterList[kindex]) {
                        kindex = 0
                        safe3 = false
                        break
                    } else {
                        kindex++
                    }
                    k++
                }
                //是同一个月经则安全
                if (safe3 == true && kindex > (cycleConfig.continued - 1)) return true
            }
        }
        // Reached when no pass found a long enough run, including when the branch's last walk
        // failed.
        return false
    }

    /**
     * 今天是否已经记录
     */
    fun getTodayStatus(): Boolean {
        // True exactly when today's date appears among the stored records.
        val date = getDateByEq(Global.getNowDate("yyyy-MM-dd"))
        return ""!=date
    }

    /**
     * 获取连续日期天数
     */
    fun getContinuityDay():Int{
        val cycleConfig = getCycleConfig()
        // Counts how many consecutive days, ending today or yesterday, are recorded, looking at no
        // more than continued of the newest records.
        val  dataList:List<String> = getDataListByDesc(cycleConfig.continued, Global.getNowDate("yyyy-MM-dd"))
        //数据为空
        if(dataList.isEmpty())return 0

        //今日之前 continued 天的日期
        var dateList:MutableList<String> = mutableListOf()
        // dateList holds yesterday back to today-continued. Today itself is counted separately
        // through todayIs.
        for(i in 1..(cycleConfig.continued)){
            val d = Global.addDay(Global.getNowDate("yyyy-MM-dd"),-i)
            if (d != null) {
                dateList.add(d)
            }
        }
        var i =0
        var todayIs = 0
        var iindex:Int = 0
        // Example: records [today, today-1, today-2] give todayIs 1 and iindex 2, so 3. Records
        // [today-1, today-3] match once and then break, so 1. A duplicated today entry still sets
        // todayIs only to 1.
        while(i<dataList!!.size){
            //是今天 则已选择
            if(dataList[i] == Global.getNowDate("yyyy-MM-dd")){
                todayIs = 1

            }else{

                if(dataList[i] != dateList[iindex]){
                    break
                }else{
                    iindex ++
                }
            }

            i++

        }

        return iindex+todayIs
    }
    /**
     * 提交当前选择的日期
     */
    suspend fun todaySubmit(){
        // Today is appended without a duplicate check, so submitting twice stores today twice, and
        // todayUnSubmit then removes every copy.
        var dates = SPSingleton.get()!!.getString("datas", "")
        var dArray = JSONArray()
        if(""!=dates){
            dArray = JSONArray.parseArray(dates)
        }
        dArray.add(Global.getNowDate("yyyy-MM-dd"))
        SPSingleton.get()!!.putString("datas",dArray.toJSONString())
        //如果已经登陆了同时更新服务端数据
        Global.userModel?.let {
            // The whole local array is sent, not just today, and only while a user is logged in.
            this.selectDateUpdateCloud(dArray.toJSONString())
        }
    }
    /**
     * 提交当前未选择的日期
     */
    suspend fun todayUnSubmit(){
        var dates = SPSingleton.get()!!.getString("datas", "")
        var dArray = JSONArray()
        if(""!=dates){
            dArray = JSONArray.parseArray(dates)
        }
        //循环移除今日，从后往前以免移除后下标越界
        for(i in (dArray.size-1) downTo 0)
            // Elements are compared with equals against today's string, so every copy of today is
            // removed.
            if(dArray[i] == Global.getNowDate("yyyy-MM-dd"))
                dArray.removeAt(i)

        SPSingleton.get()!!.putString("datas",dArray.toJSONString())
        //如果已经登陆了同时更新服务端数据
        Global.userModel?.let {
            this.selectDateUpdateCloud(dArray.toJSONString())
        }
    }

    /**
     * 获取一句话
     */
    suspend fun getQuote(): QuoteModel = coroutineScope {
        val date = Global.getNowDate("yyyy-MM-dd")
        // The key includes the date, so the network is asked only when today's key is absent.
        // Entries for earlier days stay stored.
        val singletonConfig = SPSingleton.get()!!.getString("quote_$date", null)
        if(singletonConfig!=null){
            return@coroutineScope SerializationConverter.jsonDecoder.decodeFromString(QuoteModel.serializer(), singletonConfig)
        }else{
            // The quote is cached only after await returns, so a call that throws stores nothing.
            val quote = Post<QuoteModel>(Global.quotes){
                converter = SerializationConverter()
            }.await()

            //保存今日收到
            SPSingleton.get()!!.putString("quote_$date", Json.encodeToString(quote))
            return@coroutineScope quote
        }
    }

    /**
     * 获取云端数据列表
     */
    suspend fun getCloudDateList(): List<DateModel> = coroutineScope {
        // The server list overwrites "datas" entirely and in server order. getUserCycleData takes
        // the first and last entries as its range, so that order matters.
        val res = Post<List<DateModel>>(Global.dateList){
            converter = SerializationConverter()
        }.await()

        //更新本地数据
        val dArray = JSONArray()
        for (date in res){
            dArray.add(date.date)
        }

        // Global.cycleDatas is not rebuilt here, so it keeps reflecting the old dates until a
        // cycle generator runs.
        SPSingleton.get()!!.putString("datas",dArray.toJSONString())

        return@coroutineScope res
    }

    /**
     * 提交并更新服务器端
     */
    suspend fun selectDateUpdateCloud(datas:String): String = coroutineScope {
        //更新日期到服务器端
        val res = Post<String>(Global.saveDates){
            converter = SerializationConverter()
            // The dates are sent as the JSON array text built by the caller, in a single "dates"
            // parameter.
            param("dates", datas)
        }.await()

        // Returns the response converted to a String; todaySubmit and todayUnSubmit ignore it.
        return@coroutineScope res
    }
}
