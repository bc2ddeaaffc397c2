#!/usr/bin/env python3
"""Gradle-like resolution of Android (AAR) dependencies for Maven.
Reads Gradle module metadata (.module) when published, else the POM; picks the
android runtime variant; the highest requested version of each module wins (as in Gradle),
dependency constraints included. Prints a flat <dependency> list (every entry with a
wildcard exclusion, so Maven does no transitive resolution of its own).
usage: resolve.py main:g:a:v ... test:g:a:v ...   (writes target/resolved-deps.xml)"""
import json, os, re, sys, urllib.request, xml.etree.ElementTree as ET
REPO = 'https://repo.maven.apache.org/maven2'
CACHE = os.path.expanduser('~/.m2/repository')  # read only
MYCACHE = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'target', 'modcache')
def fetch(g, a, v, ext):
    path = f"{g.replace('.', '/')}/{a}/{v}/{a}-{v}.{ext}"
    m2 = os.path.join(CACHE, path)
    if os.path.exists(m2):
        return open(m2, 'rb').read()
    local = os.path.join(MYCACHE, path)
    if os.path.exists(local):
        return open(local, 'rb').read()
    miss = local + '.missing'
    if os.path.exists(miss):
        return None
    try:
        data = urllib.request.urlopen(f"{REPO}/{path}", timeout=60).read()
    except Exception:
        os.makedirs(os.path.dirname(local), exist_ok=True); open(miss, 'w').close(); return None
    os.makedirs(os.path.dirname(local), exist_ok=True)
    open(local, 'wb').write(data)
    return data
def vkey(v):
    return [(0, int(x), '') if x.isdigit() else (-1, 0, x) for x in re.split(r'[.\-]', v)]
MISSING = set()
SKIP = {('org.jetbrains.kotlin', 'kotlin-stdlib-common')}
def pick_variant(mod):
    best, score = None, -1
    for var in mod.get('variants', []):
        at = var.get('attributes', {})
        if at.get('org.gradle.usage') != 'java-runtime' or at.get('org.gradle.category') != 'library':
            continue
        plat = at.get('org.jetbrains.kotlin.platform.type')
        env = at.get('org.gradle.jvm.environment')
        s = 1
        if plat == 'androidJvm' or env == 'android': s = 3
        elif plat in (None, 'jvm'): s = 2
        else: continue
        if at.get('com.android.build.api.attributes.BuildTypeAttr') not in (None, 'release'): continue
        if s > score: best, score = var, s
    return best
def deps_of(g, a, v):
    """returns (artifact (ext) or None, [(g,a,v)], [(g,a,v) constraints])"""
    raw = fetch(g, a, v, 'module')
    if raw:
        mod = json.loads(raw)
        var = pick_variant(mod)
        if var is None:
            return None, [], []
        if 'available-at' in var:
            t = var['available-at']
            return None, [(t['group'], t['module'], t['version'])], []
        files = [f['url'] for f in var.get('files', [])]
        ext = None
        for f in files:
            if f.endswith('.aar'): ext = 'aar'
            elif f.endswith('.jar') and ext is None: ext = 'jar'
        ds = []
        for d in var.get('dependencies', []):
            ver = d.get('version', {})
            vv = ver.get('strictly') or ver.get('requires') or ver.get('prefers')
            if vv: ds.append((d['group'], d['module'], vv.strip('[]')))
        cs = []
        for d in var.get('dependencyConstraints', []):
            ver = d.get('version', {})
            vv = ver.get('strictly') or ver.get('requires') or ver.get('prefers')
            if vv: cs.append((d['group'], d['module'], vv.strip('[]')))
        return ext, ds, cs
    raw = fetch(g, a, v, 'pom')
    if raw is None:
        MISSING.add((g, a, v))  # a lower version may be asked for and not served; fine if a higher one wins
        return None, [], []
    ns = {'m': 'http://maven.apache.org/POM/4.0.0'}
    root = ET.fromstring(raw)
    pk = root.find('m:packaging', ns)
    ext = (pk.text if pk is not None else 'jar')
    if ext in ('bundle', 'maven-plugin'): ext = 'jar'
    if ext == 'pom': ext = None
    props = {p.tag.split('}')[1]: p.text for p in (root.find('m:properties', ns) or [])}
    props['project.version'] = v
    ds = []
    for d in root.findall('m:dependencies/m:dependency', ns):
        sc = d.find('m:scope', ns)
        if sc is not None and sc.text in ('test', 'provided', 'system'): continue
        op = d.find('m:optional', ns)
        if op is not None and op.text == 'true': continue
        dv = d.find('m:version', ns)
        if dv is None: continue
        vv = re.sub(r'\$\{([^}]+)\}', lambda m: props.get(m.group(1), m.group(0)), dv.text).strip('[]').split(',')[0]
        ds.append((d.find('m:groupId', ns).text, d.find('m:artifactId', ns).text, vv))
    return ext, ds, []
def resolve(roots):
    sel = {}
    for g, a, v in roots: sel[(g, a)] = max(sel.get((g, a), v), v, key=vkey)
    while True:
        seen, req, cons, arts, order = set(), {}, {}, {}, []
        stack = [(g, a) for g, a, _ in roots]
        while stack:
            k = stack.pop()
            if k in seen or k in SKIP: continue
            seen.add(k); order.append(k)
            ext, ds, cs = deps_of(k[0], k[1], sel[k])
            arts[k] = ext
            for g, a, v in ds:
                req.setdefault((g, a), []).append(v); stack.append((g, a))
                if (g, a) not in sel: sel[(g, a)] = v
            for g, a, v in cs:
                cons.setdefault((g, a), []).append(v)
        changed = False
        for k in seen:
            vs = req.get(k, []) + cons.get(k, []) + [sel[k]]
            top = FORCE.get(k) or max(vs, key=vkey)
            if top != sel[k]: sel[k] = top; changed = True
        for k in req:
            if k not in sel: sel[k] = max(req[k] + cons.get(k, []), key=vkey); changed = True
        if not changed:
            bad = [f'{g}:{a}:{sel[(g, a)]}' for g, a in seen if (g, a, sel[(g, a)]) in MISSING]
            if bad: raise SystemExit('not served: ' + ' '.join(bad))
            return {k: (sel[k], arts[k]) for k in seen}
args = sys.argv[1:]
FORCE = {tuple(x.split(':')[1:3]): x.split(':')[3] for x in args if x.startswith('force:')}  # only version served
main = [tuple(x.split(':')[1:]) for x in args if x.startswith('main:')]
test = [tuple(x.split(':')[1:]) for x in args if x.startswith('test:')]
all_ = resolve(main + test)
mainset = set(resolve(main).keys())
out = []
for (g, a), (v, ext) in sorted(all_.items()):
    if ext is None: continue
    scope = '' if (g, a) in mainset else '<scope>test</scope>'
    typ = '<type>aar</type>' if ext == 'aar' else ''
    out.append(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{typ}{scope}'
               f'<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>')
os.makedirs('target', exist_ok=True)
open('target/resolved-deps.xml', 'w').write('\n'.join(out) + '\n')
print('\n'.join(out))
print(len(out), 'artifacts', file=sys.stderr)
