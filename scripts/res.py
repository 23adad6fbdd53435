#!/usr/bin/env python3
"""Resource steps of scripts/android.sh around Debian's aapt v1 (framework API 29).
  fix T AAR...            copy each AAR's res/ to T/aar-res/<name>/, rewritten into what aapt v1 reads
  public R.java RES OUT   OUT/public.xml pins every resource of RES to the id that the app's R.java gives it
  libr R.txt OUT AAR...   one R class per library package, fields from the AAR's R.txt, values from aapt's table
  check R.java AAPT_R PUBLIC   fails when aapt gave a pinned resource another id than R.java"""
import collections, os, re, shutil, sys


def fields(path):
    out, cls = {}, None
    for line in open(path):
        m = re.search(r'class (\w+)\s*\{', line)
        if m and m.group(1) != 'R':
            cls = m.group(1)
        for f, v in re.findall(r'int (\w+)\s*=\s*(0x[0-9a-fA-F]+)', line):
            out[(cls, f)] = int(v, 16)
    return out


def fix(t, aars):
    fw = set(open(os.path.join(t, 'fw-attrs.txt')).read().split())
    macros = {}
    for d in aars:
        for root, _, files in os.walk(os.path.join(d, 'res')):
            for f in files:
                if os.path.basename(root).startswith('values') and f.endswith('.xml'):
                    s = open(os.path.join(root, f), encoding='utf-8').read()
                    macros.update((m[0], m[1].strip()) for m in re.findall(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', s, re.S))

    def inline(v, depth=0):
        return re.sub(r'@macro/([\w.]+)', lambda m: inline(macros[m.group(1)], depth + 1)
                      if m.group(1) in macros and depth < 10 else m.group(0), v)

    def known(m):  # attributes newer than the framework aapt knows are dropped
        return m.group(0) if m.group(1) in fw or m.group(1) == 'id' else ''
    for d in aars:
        src, dst, ids = os.path.join(d, 'res'), os.path.join(t, 'aar-res', os.path.basename(d.rstrip('/'))), set()
        for root, _, files in os.walk(src):
            rel = os.path.relpath(root, src)
            v = re.search(r'-v(\d+)(?:-|$)', rel.split(os.sep)[0])
            if v and int(v.group(1)) > 29:
                continue
            os.makedirs(os.path.join(dst, rel), exist_ok=True)
            for f in files:
                if not f.endswith('.xml'):
                    shutil.copyfile(os.path.join(root, f), os.path.join(dst, rel, f))
                    continue
                s = open(os.path.join(root, f), encoding='utf-8').read()
                s = re.sub(r'<id\s+name="([^"]+)"\s*(/>|>\s*</id>)', r'<item type="id" name="\1"/>', s)
                s = re.sub(r'<dimen\s+name="([^"]+)"\s*>([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', s)
                s = inline(re.sub(r'\s*<macro\s+name="[^"]+"\s*>.*?</macro>', '', s, flags=re.S))
                s = re.sub(r'<attr\s+format="[^"]*"\s+name="(android:[^"]+)"', r'<attr name="\1"', s)
                s = re.sub(r'<attr\s+name="(android:[^"]+)"\s+format="[^"]*"', r'<attr name="\1"', s)
                s = re.sub(r'\s*<attr\s+name="android:(\w+)"\s*/>', known, s)
                s = re.sub(r'\s*<item\s+name="android:(\w+)"\s*>[^<]*</item>', known, s)
                s = re.sub(r'\s+android:(\w+)="[^"]*"', known, s)
                open(os.path.join(dst, rel, f), 'w', encoding='utf-8').write(s)
                ids.update(re.findall(r'"@\+id/([\w.]+)"', s))
        if ids:  # aapt v1 refuses an @id/x that comes before its @+id/x
            os.makedirs(os.path.join(dst, 'values'), exist_ok=True)
            open(os.path.join(dst, 'values', 'ids.xml'), 'w').write(
                '<resources>' + ''.join(f'<item type="id" name="{i}"/>' for i in sorted(ids)) + '</resources>\n')


def public(rjava, res, out):
    r, defined = fields(rjava), set()
    for d in os.listdir(res):
        t, p = d.split('-')[0], os.path.join(res, d)
        for f in os.listdir(p):
            if t != 'values':
                defined.add((t, f.split('.')[0]))
            if f.endswith('.xml'):
                s = open(os.path.join(p, f), encoding='utf-8').read()
                defined.update(('id', n) for n in re.findall(r'"@\+id/(\w+)"', s))
                if t == 'values':
                    for tag, n in re.findall(r'<(string|color|dimen|bool|integer|style|string-array|array)\s[^>]*name="([^"]+)"', s):
                        defined.add(({'string-array': 'array'}.get(tag, tag), n))
                    defined.update((ty, n) for ty, n in re.findall(r'<item\s+type="(\w+)"\s+name="([^"]+)"', s))
    pins = sorted((t, n, r[(t, n.replace('.', '_'))]) for t, n in defined if (t, n.replace('.', '_')) in r)
    os.makedirs(out, exist_ok=True)
    open(os.path.join(out, 'public.xml'), 'w').write(
        '<resources>\n' + ''.join(f'<public type="{t}" name="{n}" id="0x{v:08x}"/>\n' for t, n, v in pins) + '</resources>\n')
    # an id pinned in public.xml must be declared in values/
    open(os.path.join(out, 'ids.xml'), 'w').write(
        '<resources>' + ''.join(f'<item type="id" name="{n}"/>' for t, n, _ in pins if t == 'id') + '</resources>\n')


def libr(rtxt, out, aars):
    table = {}
    for line in open(rtxt):
        p = line.split()
        if len(p) >= 4 and p[0] == 'int' and p[1] != 'styleable':
            table[(p[1], p[2])] = int(p[3], 16)
    missing = {}

    def value(t, n):  # resources that aapt v1 dropped get ids of their own: only a use of them fails
        return table.get((t, n)) or missing.setdefault((t, n), 0x7e000000 + len(missing))
    pkgs = collections.defaultdict(lambda: (set(), {}))
    for d in aars:
        try:
            rt, man = open(os.path.join(d, 'R.txt')).read(), open(os.path.join(d, 'AndroidManifest.xml')).read()
        except OSError:
            continue
        flds, styleables = pkgs[re.search(r'package="([^"]+)"', man).group(1)]
        arrays, children, cur = {}, collections.defaultdict(dict), None
        for line in rt.splitlines():
            p = line.split()
            if len(p) < 4:
                continue
            if p[0] == 'int[]':
                cur, arrays[p[2]] = p[2], [int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', line)]
            elif p[1] == 'styleable':
                if cur and p[2].startswith(cur + '_'):
                    children[cur][p[2][len(cur) + 1:]] = int(p[3], 0)
            else:
                flds.add((p[1], p[2]))
        for name, ids in arrays.items():
            # framework attrs keep the id that the AAR gives them (android:lStar is newer than aapt's framework)
            styleables[name] = sorted(((ids[i] if i < len(ids) and c.startswith('android_') and ids[i] >> 24 == 1
                                        else value('attr', c)), c) for c, i in children[name].items())
    for pkg, (flds, styleables) in pkgs.items():
        by_type = collections.defaultdict(list)
        for t, n in sorted(flds):
            by_type[t].append(f'public static final int {n} = 0x{value(t, n):08x};')
        for s, ents in sorted(styleables.items()):
            by_type['styleable'].append(f'public static final int[] {s} = {{ ' + ', '.join(f'0x{v:08x}' for v, _ in ents) + ' };')
            by_type['styleable'] += [f'public static final int {s}_{c} = {i};' for i, (_, c) in enumerate(ents)]
        d = os.path.join(out, *pkg.split('.'))
        os.makedirs(d, exist_ok=True)
        open(os.path.join(d, 'R.java'), 'w').write(f'package {pkg};\npublic final class R {{\n' + ''.join(
            f'public static final class {t} {{\n' + '\n'.join(v) + '\n}\n' for t, v in sorted(by_type.items())) + '}\n')


def check(rjava, aapt_r, public_xml):
    pinned = {(t, n.replace('.', '_')) for t, n in re.findall(r'type="(\w+)" name="([^"]+)"', open(public_xml).read())}
    hand, gen = fields(rjava), fields(aapt_r)
    bad = [f'R.{t}.{n}: R.java 0x{v:08x}, aapt 0x{gen.get((t, n), 0):08x}' for (t, n), v in hand.items()
           if gen.get((t, n)) != v and (t, n) in pinned]
    unpinned = [f'R.{t}.{n}' for (t, n) in hand if (t, n) not in gen]
    print('\n'.join(['R.java and the resource table disagree:'] + bad) if bad else
          f'R.java: {len(hand)} ids agree with the resource table' + (f'; no resource for {unpinned}' if unpinned else ''))
    sys.exit(1 if bad or unpinned else 0)


cmd, args = sys.argv[1], sys.argv[2:]
if cmd == 'fix':
    fix(args[0], args[1:])
elif cmd == 'public':
    public(*args)
elif cmd == 'libr':
    libr(args[0], args[1], args[2:])
else:
    check(*args)
