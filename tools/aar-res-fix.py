#!/usr/bin/env python3
"""Rewrites the resources of an extracted AAR into the form Debian's aapt (aapt1) reads:
<id name=..> as <item type="id" ..>, each attr named once per declare-styleable and no format
on android: attrs there, and @+id where a layout names an id before it is declared."""
import re, sys, pathlib

for f in pathlib.Path(sys.argv[1]).glob('values*/*.xml'):
    s = f.read_text(encoding='utf-8')
    t = re.sub(r'<id name=', '<item type="id" name=', s)
    t = re.sub(r'(<item type="id" name="[^"]*")\s*/>', r'\1/>', t)
    def dedupe(m):
        seen, out = set(), []
        for line in m.group(0).split('\n'):
            a = re.search(r'<attr name="([^"]+)"', line)
            if a and line.strip().endswith('/>'):
                if a.group(1) in seen:
                    continue
                seen.add(a.group(1))
            out.append(line)
        return '\n'.join(out)
    t = re.sub(r'(<attr) format="[^"]*" (name="android:)', r'\1 \2', t)
    t = re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>', dedupe, t, flags=re.S)
    if t != s:
        f.write_text(t, encoding='utf-8')

for f in pathlib.Path(sys.argv[1]).glob('*/*.xml'):
    if f.parent.name.startswith('values'):
        continue
    s = f.read_text(encoding='utf-8')
    t = s.replace('"@id/', '"@+id/')
    if t != s:
        f.write_text(t, encoding='utf-8')
