#!/usr/bin/env python3
"""Gradle-like ("highest version wins") flattening of an Android dependency graph, using Maven only
to download POMs. Prints <dependency> elements for pom.xml: every AAR/androidx artifact reachable from
the roots, at the highest requested version, with type aar or jar. Run it when adding a library.
usage: flatten_deps.py roots.txt   (lines: group:artifact:version, '#' comments)"""
import os, re, subprocess, sys, tempfile, xml.etree.ElementTree as ET
from collections import defaultdict
REPO = os.environ.get('M2_REPO', os.path.expanduser('~/.m2/repository'))
TRAVERSE = ('androidx.', 'com.google.android.', 'io.insert-koin', 'com.github.bumptech', 'com.airbnb', 'org.greenrobot', 'io.reactivex.rxjava3:rxandroid')
ALIGN = {'androidx.lifecycle', 'androidx.navigation', 'androidx.savedstate', 'androidx.room', 'androidx.work', 'androidx.media3',
         'androidx.camera', 'androidx.fragment', 'androidx.activity', 'androidx.sqlite', 'androidx.appcompat', 'io.insert-koin'}
RENAME = {'io.insert-koin:koin-core': 'io.insert-koin:koin-core-jvm'}  # KMP root POMs -> JVM artifact
NS = '{http://maven.apache.org/POM/4.0.0}'

def vkey(v):
    parts = re.split(r'[.\-]', v)
    out = []
    for p in parts:
        if p.isdigit(): out.append((1, int(p), ''))
        else: out.append((0, 0, p))  # alpha/beta/rc sort before release
    return out + [(1, -1, '')]

def pom_path(g, a, v):
    return os.path.join(REPO, g.replace('.', '/'), a, v, f'{a}-{v}.pom')

def fetch(missing):
    d = tempfile.mkdtemp()
    deps = ''.join(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>pom</type>'
                   '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>'
                   for g, a, v in missing)
    open(os.path.join(d, 'pom.xml'), 'w').write(f'<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
        f'<groupId>x</groupId><artifactId>x</artifactId><version>1</version><dependencies>{deps}</dependencies></project>')
    r = subprocess.run(['mvn', '-B', '-q', '-f', os.path.join(d, 'pom.xml'), 'dependency:resolve', f'-Dmaven.repo.local={REPO}'], capture_output=True, text=True)
    if r.returncode: sys.stderr.write(r.stdout[-3000:])

def served(g, a):
    f = os.path.join(REPO, g.replace('.', '/'), a, 'maven-metadata-central.xml')
    if not os.path.exists(f): fetch([(g, a, '[0,)')])
    if not os.path.exists(f): return []
    return re.findall(r'<version>([^<]+)</version>', open(f).read())

BUMPED = {}
def bump(g, a, v):
    pre = lambda x: re.search(r'(alpha|beta|rc|eap|dev|-M\d|wasm)', x, re.I)
    cands = sorted((x for x in served(g, a) if vkey(x) >= vkey(v) and not pre(x)), key=vkey)
    if not cands: sys.exit(f'no served version of {g}:{a} >= {v}')
    BUMPED[(g, a, v)] = cands[0]
    print(f'  {g}:{a}:{v} is not served: taking {cands[0]}', file=sys.stderr)
    return cands[0]

def clean_version(v):
    m = re.match(r'^\[([^,\]]+)(,[^\]]*)?\]$', v.strip())
    return m.group(1) if m else v.strip()

def parse(g, a, v):
    t = ET.parse(pom_path(g, a, v)).getroot()
    pk = t.findtext(NS + 'packaging') or 'jar'
    deps = []
    ds = t.find(NS + 'dependencies')
    for d in (ds if ds is not None else []):
        sc = d.findtext(NS + 'scope') or 'compile'
        if sc not in ('compile', 'runtime') or (d.findtext(NS + 'optional') or '') == 'true': continue
        dv = d.findtext(NS + 'version')
        if not dv or '${' in dv: continue
        deps.append((d.findtext(NS + 'groupId'), d.findtext(NS + 'artifactId'), clean_version(dv)))
    return pk, deps

def main():
    roots = []
    for line in open(sys.argv[1]):
        line = line.split('#')[0].strip()
        if line: roots.append(tuple(line.split(':')))
    sel = {}; info = {}; tried = set()
    while True:
        req = defaultdict(set)
        for g, a, v in roots: req[f'{g}:{a}'].add(v)
        missing = set(); seen = set(); stack = [f'{g}:{a}' for g, a, v in roots]
        while stack:
            ga = stack.pop()
            if ga in seen: continue
            seen.add(ga)
            v = max(req[ga] | ({sel[ga]} if ga in sel else set()), key=vkey)
            g, a = ga.split(':')
            if (g, a, v) not in info:
                if not os.path.exists(pom_path(g, a, v)): missing.add((g, a, v)); continue
                info[(g, a, v)] = parse(g, a, v)
            pk, deps = info[(g, a, v)]
            if not (pk == 'aar' or ga.startswith(TRAVERSE) or g.startswith(TRAVERSE)): continue
            for dg, da, dv in deps:
                dga = RENAME.get(f'{dg}:{da}', f'{dg}:{da}')
                dg2, da2 = dga.split(':')
                req[dga].add(BUMPED.get((dg2, da2, dv), dv)); stack.append(dga)
        if missing:
            retry = [m for m in missing if m not in tried]
            for m in missing:
                if m in tried:
                    nv = bump(*m)
                    for ga2 in req: req[ga2] = {BUMPED.get((*ga2.split(':'), x), x) for x in req[ga2]}
                    roots = [(g, a, BUMPED.get((g, a, v), v)) for g, a, v in roots]
                    if sel.get(f'{m[0]}:{m[1]}') == m[2]: sel[f'{m[0]}:{m[1]}'] = nv
            if retry:
                print(f'fetching {len(retry)} poms', file=sys.stderr); fetch(sorted(retry)); tried.update(retry)
            continue
        new = {ga: max(req[ga], key=vkey) for ga in seen}
        # AndroidX "atomic groups" pin each other with [x] ranges: align them like Gradle's constraints do
        top = {}
        for ga, v in new.items():
            g = ga.split(':')[0]
            if g in ALIGN and vkey(v) > vkey(top.get(g, '0')): top[g] = v
        for ga, v in list(new.items()):
            g, a = ga.split(':')
            if g in ALIGN and v != top[g]:
                t = top[g] if (g, a, top[g]) in info or os.path.exists(pom_path(g, a, top[g])) else None
                if t is None:
                    fetch([(g, a, top[g])])
                    t = top[g] if os.path.exists(pom_path(g, a, top[g])) else bump(g, a, top[g])
                new[ga] = t; req[ga].add(t)
        if new == sel: break
        sel = new
    for ga in sorted(sel):
        g, a = ga.split(':'); v = sel[ga]; pk = info[(g, a, v)][0]
        typ = '<type>aar</type>' if pk == 'aar' else ''
        excl = '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>' if (pk == 'aar' or g.startswith(TRAVERSE)) else ''
        note = '' if excl else '  <!-- jar leaf: its own deps come transitively; check the version against the rest -->'
        print(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{typ}{excl}</dependency>{note}')

main()
