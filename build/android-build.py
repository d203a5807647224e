#!/usr/bin/env python3
"""The Android part of the Maven build (run by exec-maven-plugin in generate-sources).

1. Unpacks each AAR that maven-dependency-plugin copied to target/aars: its classes.jar and
   libs/*.jar go into target/classes (so javac, Kotlin and Surefire see them), its res/ is
   rewritten into a form that Debian's aapt v1 accepts.
2. Runs aapt against Debian's framework-res.apk: R.java for com.norraren.main, R.txt, and
   target/resources.ap_ for Robolectric's binary resource mode.
3. Writes each library's R class from its R.txt, with the app's values.
4. Writes com/android/tools/test_config.properties for Robolectric.
"""
import glob, io, os, re, shutil, subprocess, sys, zipfile

ROOT = os.getcwd()
T = os.path.join(ROOT, 'target')
AARS, WORK, CLASSES = f'{T}/aars', f'{T}/aar', f'{T}/classes'
GEN, SYMS = f'{T}/generated-sources/r', f'{T}/aapt'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
MANIFEST, RES, ASSETS = 'src/main/AndroidManifest.xml', 'src/main/res', 'src/main/assets'
PACKAGE = 'com.norraren.main'


def public_framework():
    out = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True,
                         text=True).stdout
    return set(m.group(1) for m in re.finditer(r'spec resource 0x\w+ android:(\S+): flags=0x40000000', out))


def api_too_new(folder):
    return any(re.fullmatch(r'v(\d+)', q) and int(q[1:]) >= 30 for q in folder.split('-')[1:])


def unpack_classes(z, seen_services):
    def take(jar):
        for info in jar.infolist():
            n = info.filename
            if info.is_dir() or n.endswith('module-info.class') or n == 'META-INF/MANIFEST.MF':
                continue
            if n.startswith('META-INF/') and not (n.startswith('META-INF/services/')
                                                  or n.endswith('.kotlin_module')):
                continue
            dest = os.path.join(CLASSES, n)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            data = jar.read(n)
            if n.startswith('META-INF/services/'):
                seen_services.setdefault(n, []).append(data)
                continue
            with open(dest, 'wb') as f:
                f.write(data)
    for n in z.namelist():
        if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar')):
            take(zipfile.ZipFile(io.BytesIO(z.read(n))))


def rewrite_values(text, public, macros):
    text = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
    text = re.sub(r'<macro\b[^>]*>.*?</macro>', '', text, flags=re.S)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>',
                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)

    def styleable(m):
        seen, body = set(), m.group(2)

        def attr(a):
            name = a.group(1) or a.group(2)
            if name in seen:
                return ''
            seen.add(name)
            if name.startswith('android:'):
                if 'attr/' + name[8:] not in public:
                    return ''
                return re.sub(r'\s+format="[^"]*"', '', a.group(0))
            return a.group(0)
        body = re.sub(r'<attr\b[^>]*?\bname="([^"]+)"[^>]*?/>|<attr\b[^>]*?\bname="([^"]+)"[^>]*>.*?</attr>', attr, body, flags=re.S)
        return m.group(1) + body + m.group(3)
    text = re.sub(r'(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)', styleable, text, flags=re.S)

    def item(m):
        name = m.group(1)
        if name.startswith('android:') and 'attr/' + name[8:] not in public:
            return ''
        return m.group(0)
    text = re.sub(r'<item name="([^"]+)"[^>]*?(?:/>|>.*?</item>)', item, text, flags=re.S)
    return text


def rewrite_xml(text, public, macros):
    text = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
    text = re.sub(r'"@id/', '"@+id/', text)
    text = re.sub(r'\s+android:([\w]+)="[^"]*"',
                  lambda m: m.group(0) if 'attr/' + m.group(1) in public else '', text)
    return text


def unpack_res(name, z, public):
    dest = os.path.join(WORK, name, 'res')
    macros = {}
    files = [n for n in z.namelist() if n.startswith('res/') and not n.endswith('/')]
    for n in files:
        if n.startswith('res/values') and n.endswith('.xml'):
            for m in re.finditer(r'<macro name="([^"]+)">(.*?)</macro>', z.read(n).decode('utf-8')):
                macros[m.group(1)] = m.group(2).strip()
    for n in files:
        folder = n.split('/')[1]
        if api_too_new(folder):
            continue
        data = z.read(n)
        if n.endswith('.xml'):
            text = data.decode('utf-8')
            text = rewrite_values(text, public, macros) if folder.startswith('values') else rewrite_xml(text, public, macros)
            data = text.encode('utf-8')
        out = os.path.join(dest, n[4:])
        os.makedirs(os.path.dirname(out), exist_ok=True)
        with open(out, 'wb') as f:
            f.write(data)
    return dest if files else None


def read_symbols(path):
    syms = {}
    for line in open(path):
        parts = line.split(None, 3)
        if len(parts) == 4:
            syms[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return syms


def write_r(package, names, values, final):
    lines = [f'package {package};', '', 'public final class R {']
    by_type = {}
    for (typ, name) in names:
        by_type.setdefault(typ, []).append(name)
    for typ in sorted(by_type):
        lines.append(f'  public static final class {typ} {{')
        for name in sorted(by_type[typ]):
            key = (typ, name)
            if key not in values and '_android_' in name:
                # an attr newer than the API-29 framework was dropped: read its app-namespace twin
                key = (typ, name.replace('_android_', '_'))
            if key not in values:
                continue
            kind, value = values[key]
            mod = 'public static final' if final else 'public static'
            lines.append(f'    {mod} {kind} {name} = {value};')
        lines.append('  }')
    lines.append('}')
    path = os.path.join(GEN, *package.split('.'), 'R.java')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w') as f:
        f.write('\n'.join(lines) + '\n')


def main():
    aars = sorted(glob.glob(f'{AARS}/*.aar'))
    stamp = os.path.join(WORK, 'done')
    libs = []
    if os.path.exists(stamp) and open(stamp).read() == '\n'.join(aars):
        for d in sorted(os.listdir(WORK)):
            if os.path.isfile(os.path.join(WORK, d, 'package')):
                libs.append((open(os.path.join(WORK, d, 'package')).read(),
                             os.path.join(WORK, d, 'res') if os.path.isdir(os.path.join(WORK, d, 'res')) else None,
                             os.path.join(WORK, d, 'R.txt')))
    else:
        shutil.rmtree(WORK, ignore_errors=True)
        public = public_framework()
        services = {}
        for aar in aars:
            name = os.path.basename(aar)[:-4]
            z = zipfile.ZipFile(aar)
            unpack_classes(z, services)
            os.makedirs(os.path.join(WORK, name), exist_ok=True)
            package = re.search(r'package="([^"]+)"', z.read('AndroidManifest.xml').decode('utf-8')).group(1)
            with open(os.path.join(WORK, name, 'package'), 'w') as f:
                f.write(package)
            rtxt = os.path.join(WORK, name, 'R.txt')
            with open(rtxt, 'wb') as f:
                f.write(z.read('R.txt') if 'R.txt' in z.namelist() else b'')
            libs.append((package, unpack_res(name, z, public), rtxt))
        for n, parts in services.items():
            with open(os.path.join(CLASSES, n), 'wb') as f:
                f.write(b'\n'.join(parts))
        with open(stamp, 'w') as f:
            f.write('\n'.join(aars))

    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    os.makedirs(SYMS, exist_ok=True)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', MANIFEST, '-I', FRAMEWORK, '-J', GEN, '--output-text-symbols', SYMS,
           '-F', f'{T}/resources.ap_', '-S', RES]
    if os.path.isdir(ASSETS):
        cmd += ['-A', ASSETS]
    for _, res, _ in libs:
        if res:
            cmd += ['-S', res]
    r = subprocess.run(cmd)
    if r.returncode:
        sys.exit(r.returncode)
    values = read_symbols(os.path.join(SYMS, 'R.txt'))
    done = {PACKAGE}
    for package, _, rtxt in libs:
        if package in done or not os.path.getsize(rtxt):
            continue
        done.add(package)
        write_r(package, read_symbols(rtxt).keys(), values, False)

    conf = f'{T}/test-classes/com/android/tools/test_config.properties'
    os.makedirs(os.path.dirname(conf), exist_ok=True)
    with open(conf, 'w') as f:
        f.write(f'android_resource_apk={T}/resources.ap_\n'
                f'android_merged_manifest={ROOT}/{MANIFEST}\n'
                f'android_merged_assets={ROOT}/{ASSETS}\n'
                f'android_custom_package={PACKAGE}\n')


if __name__ == '__main__':
    main()
