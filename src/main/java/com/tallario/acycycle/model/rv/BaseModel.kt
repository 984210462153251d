package com.tallario.acycycle.model.rv

/**
 * 设置列表各项的基类，id 即菜单 id
 */
open class BaseModel(open var id: Int)
