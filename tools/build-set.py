#!/usr/bin/env python3
"""Keeps the pom's list of source files that are still out of the build (compiler <excludes>,
between the 'out:begin' and 'out:end' marks).
  tools/build-set.py in PATH...    bring files or folders (under src/main/java) into the build
  tools/build-set.py out PATH...   put them out again
  tools/build-set.py list          print the files that are out
A folder whose files are all out is named by one pattern (dir/*.java); files that share a folder
with a stub or a generated R are always named one by one, as the patterns apply to every root."""
import os, re, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, 'src/main/java')
POM = os.path.join(ROOT, 'pom.xml')
SHARED = {'com/welvivik/transportation', 'com/ellaza/android/mapbarmap', 'com/ellaza/android/mapbarmap/core'}

def all_files():
    out = set()
    for dp, _, fn in os.walk(SRC):
        for f in fn:
            if f.endswith('.java'):
                out.add(os.path.relpath(os.path.join(dp, f), SRC))
    return out

def read():
    pom = open(POM).read()
    m = re.search(r'( *)<!-- out:begin -->\n(.*?)\1<!-- out:end -->', pom, re.S)
    pats = re.findall(r'<exclude>([^<]+)</exclude>', m.group(2))
    files = all_files()
    out = set()
    for p in pats:
        if p.endswith('/*.java'):
            d = p[:-len('/*.java')]
            out |= {f for f in files if os.path.dirname(f) == d}
        elif p in files:
            out.add(p)
    return pom, m, out

def write(pom, m, out):
    files = all_files()
    stub_dirs = set()
    for dp, _, fn in os.walk(os.path.join(ROOT, 'stubs')):
        if any(f.endswith('.java') for f in fn):
            stub_dirs.add(os.path.relpath(dp, os.path.join(ROOT, 'stubs')))
    lines = []
    for d in sorted({os.path.dirname(f) for f in out}):
        inside = {f for f in files if os.path.dirname(f) == d}
        mine = sorted(f for f in out if os.path.dirname(f) == d)
        if set(mine) == inside and d not in SHARED and d not in stub_dirs:
            lines.append(d + '/*.java')
        else:
            lines.extend(mine)
    ind = m.group(1)
    body = ''.join(f'{ind}<exclude>{l}</exclude>\n' for l in lines)
    new = pom[:m.start()] + f'{ind}<!-- out:begin -->\n{body}{ind}<!-- out:end -->' + pom[m.end():]
    open(POM, 'w').write(new)

def expand(paths):
    res = set()
    for p in paths:
        a = os.path.abspath(p)
        rel = os.path.relpath(a, SRC)
        if os.path.isdir(a):
            for dp, _, fn in os.walk(a):
                res |= {os.path.relpath(os.path.join(dp, f), SRC) for f in fn if f.endswith('.java')}
        else:
            res.add(rel)
    return res

if __name__ == '__main__':
    cmd, args = sys.argv[1], sys.argv[2:]
    pom, m, out = read()
    if cmd == 'list':
        print('\n'.join(sorted(out)))
    elif cmd == 'in':
        write(pom, m, out - expand(args))
    elif cmd == 'out':
        write(pom, m, out | expand(args))
