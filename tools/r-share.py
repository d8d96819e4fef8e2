#!/usr/bin/env python3
"""aapt writes one full R.java per package (about 3 MB each). Keeps the app's R whole and makes
every other package's R a set of empty subclasses of it: the same fields, found by inheritance."""
import pathlib, re, sys

root = pathlib.Path(sys.argv[1])
main = root / 'com/welvivik/transportation/R.java'
src = main.read_text()
kinds = re.findall(r'public static final class (\w+) \{', src)
main.write_text(src.replace('public static final class ', 'public static class '))
for f in root.rglob('R.java'):
    if f == main:
        continue
    pkg = re.search(r'^package ([\w.]+);', f.read_text(), re.M).group(1)
    body = ''.join(f'    public static final class {k} extends com.welvivik.transportation.R.{k} {{ }}\n'
                   for k in kinds)
    f.write_text(f'/* Made by tools/r-share.py from aapt\'s output. */\npackage {pkg};\n\n'
                 f'public final class R {{\n{body}}}\n')
