#!/usr/bin/env python3
"""Build step (generate-sources): unpacks the AARs that Maven copied to target/aar into
target/classes, then compiles src/main/res with the libraries' res through Debian's aapt into
target/resources.ap_ (the resource APK Robolectric loads). Every id that the committed R.java gives
is pinned with <public>; the libraries' R classes go to target/generated-sources/r."""
import glob, os, re, shutil, subprocess, zipfile

T = 'target'
RES = 'src/main/res'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
TAGS = {'string': 'string', 'color': 'color', 'dimen': 'dimen', 'bool': 'bool', 'integer': 'integer',
        'style': 'style', 'attr': 'attr', 'plurals': 'plurals', 'array': 'array',
        'string-array': 'array', 'integer-array': 'array', 'fraction': 'fraction'}


def res_types(res):
    """Resource names by type that a res folder defines."""
    found = {}
    for d in os.listdir(res):
        path = os.path.join(res, d)
        kind = d.split('-')[0]
        for f in os.listdir(path):
            if kind != 'values':
                found.setdefault(kind, set()).add(f.split('.')[0])
                continue
            text = open(os.path.join(path, f), encoding='utf-8').read()
            for tag, attrs in re.findall(r'<([\w-]+)\s([^>]*?)/?>', text):
                name = re.search(r'\bname="([^"]+)"', attrs)
                typ = re.search(r'\btype="([^"]+)"', attrs)
                kind2 = typ.group(1) if tag == 'item' and typ else TAGS.get(tag)
                if name and kind2 and not name.group(1).startswith('android:'):
                    found.setdefault(kind2, set()).add(name.group(1))
    return found


shutil.rmtree(f'{T}/res', ignore_errors=True)
libs = []
for aar in sorted(glob.glob(f'{T}/aar/*.aar')):
    d = aar[:-4]
    shutil.rmtree(d, ignore_errors=True)
    zipfile.ZipFile(aar).extractall(d)
    for jar in [f'{d}/classes.jar'] + glob.glob(f'{d}/libs/*.jar'):
        if os.path.exists(jar):
            zipfile.ZipFile(jar).extractall(f'{T}/classes')
    package = re.search(r'package="([^"]+)"', open(f'{d}/AndroidManifest.xml').read()).group(1)
    if os.path.isdir(f'{d}/res') and os.listdir(f'{d}/res'):
        for f in glob.glob(f'{d}/res/values*/*.xml'):
            text = open(f, encoding='utf-8').read()
            # aapt v1 knows neither API 31's android:lStar nor the aapt2 form of ids
            text = re.sub(r'<attr name="android:lStar"\s*/>', '', text)
            text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            open(f, 'w', encoding='utf-8').write(text)
        libs.append((package, f'{d}/res'))

# the app's res, with every R.java id that it defines pinned
shutil.copytree(RES, f'{T}/res')
r_java = open('src/main/java/com/tallario/acycycle/R.java', encoding='utf-8').read()
own = res_types(RES)
public, type_ids = [], {}
for kind, body in re.findall(r'class (\w+) \{(.*?)private \1\(\)', r_java, re.S):
    for name, value in re.findall(r'int (\w+) = (0x[0-9a-f]+);', body):
        type_ids[kind] = int(value[4:6], 16)
        if kind != 'styleable' and (kind == 'id' or name in own.get(kind, ())):
            if kind == 'id':
                public.append(f'<item type="id" name="{name}"/>')
            public.append(f'<public type="{kind}" name="{name}" id="{value}"/>')
# aapt wants every other type pinned too once attr sits at 0x04: one entry of each, at R.java's
# type id or a free one
pinned = {kind for kind in re.findall(r'<public type="(\w+)"', ''.join(public))}
others = {}
for _, res in libs:
    for kind, names in res_types(res).items():
        others.setdefault(kind, set()).update(names)
free = (i for i in range(2, 0x40) if i not in type_ids.values())
for kind in sorted(set(others) - pinned):
    type_id = type_ids[kind] if kind in type_ids else next(free)
    public.append(f'<public type="{kind}" name="{min(others[kind])}" id="0x7f{type_id:02x}0000"/>')
open(f'{T}/res/values/public.xml', 'w', encoding='utf-8').write(
    '<resources>\n' + '\n'.join(public) + '\n</resources>\n')

out = f'{T}/generated-sources/r'
shutil.rmtree(out, ignore_errors=True)
os.makedirs(out)
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', 'src/main/AndroidManifest.xml',
       '-I', FRAMEWORK, '-S', f'{T}/res'] + sum((['-S', res] for _, res in libs), []) + \
      ['-J', out, '--extra-packages', ':'.join(p for p, _ in libs), '-F', f'{T}/resources.ap_']
subprocess.run(cmd, check=True)
# the committed R.java is the app's R
os.remove(f'{out}/com/tallario/acycycle/R.java')
core = f'{out}/androidx/core/R.java'
text = open(core, encoding='utf-8').read()
index = re.search(r'int ColorStateListItem_lStar = (\d+);', text)
if index:
    text = text.replace(index.group(0), index.group(0) +
                        f' public static final int ColorStateListItem_android_lStar = {index.group(1)};')
    open(core, 'w', encoding='utf-8').write(text)
