#!/usr/bin/env python3
"""Lays out the sources the build compiles: every file under src/main/java and stubs/ except the files
named in left-out.txt (one path under src/main/java a line; '#' starts a comment, text after the path is
its reason). They are copied to target/build-src, which kotlinc and javac compile.

It also gives kotlinc a parcelize plugin it can load: Maven Central's kotlin-parcelize-compiler is built
against kotlin-compiler-embeddable (com.intellij shaded as org.jetbrains.kotlin.com.intellij), while
kotlin-maven-plugin runs kotlin-compiler, so the class names are mapped back in a copy of the jar.

usage: sources.py <basedir>
"""
import os, shutil, struct, sys, zipfile

base = os.path.abspath(sys.argv[1])
out = os.path.join(base, 'target', 'build-src')
left_out = set()
with open(os.path.join(base, 'left-out.txt'), encoding='utf-8') as f:
    for line in f:
        path = line.split('#', 1)[0].split()
        if path:
            left_out.add(path[0])
shutil.rmtree(out, ignore_errors=True)
count = 0
for root, prefix in ((os.path.join(base, 'src', 'main', 'java'), True), (os.path.join(base, 'stubs'), False)):
    for d, _, files in os.walk(root):
        for name in files:
            src = os.path.join(d, name)
            rel = os.path.relpath(src, root)
            if prefix and os.path.relpath(src, base) in left_out:
                continue
            dst = os.path.join(out, rel)
            if os.path.exists(dst):
                sys.exit('sources.py: %s stands in src/main/java and stubs/' % rel)
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            shutil.copy2(src, dst)
            count += 1
missing = [p for p in left_out if not os.path.isfile(os.path.join(base, p))]
if missing:
    sys.exit('sources.py: left-out.txt names files that do not exist: %s' % ', '.join(sorted(missing)))
print('sources.py: %d files to compile, %d left out' % (count, len(left_out)))


SHADED = (b'org/jetbrains/kotlin/com/intellij/', b'com/intellij/'), (b'org.jetbrains.kotlin.com.intellij.', b'com.intellij.')


def unshade(data):
    """Rewrites the UTF-8 entries of a class file's constant pool."""
    count = struct.unpack('>H', data[8:10])[0]
    out, i, n = [data[:10]], 10, 1
    sizes = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}
    while n < count:
        tag = data[i]
        if tag == 1:
            length = struct.unpack('>H', data[i + 1:i + 3])[0]
            text = data[i + 3:i + 3 + length]
            for old, new in SHADED:
                text = text.replace(old, new)
            out.append(bytes([1]) + struct.pack('>H', len(text)) + text)
            i += 3 + length
        else:
            out.append(data[i:i + 1 + sizes[tag]])
            i += 1 + sizes[tag]
        n += 2 if tag in (5, 6) else 1
    out.append(data[i:])
    return b''.join(out)


plugin = os.path.join(base, 'target', 'kotlin-plugins', 'kotlin-parcelize-compiler.jar')
fixed = os.path.join(base, 'target', 'kotlin-plugins', 'parcelize.jar')
if os.path.isfile(plugin) and (not os.path.exists(fixed) or os.path.getmtime(plugin) > os.path.getmtime(fixed)):
    with zipfile.ZipFile(plugin) as zin, zipfile.ZipFile(fixed, 'w', zipfile.ZIP_DEFLATED) as zout:
        for item in zin.infolist():
            data = zin.read(item)
            zout.writestr(item, unshade(data) if item.filename.endswith('.class') else data)
