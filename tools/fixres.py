"""Copies a library's res/ to a new folder in the form Debian's aapt (v1, API 29 framework) accepts:
<id name> as <item type="id">, no format on android: attrs, android:lStar as a local attr,
fractions as typed dimens, and every @id/ the files name declared.
Usage: fixres.py SRC_RES OUT_RES"""
import os, re, shutil, sys

src, out = sys.argv[1], sys.argv[2]
shutil.rmtree(out, ignore_errors=True)
shutil.copytree(src, out)
ids, declared, lstar = set(), set(), False
for folder, _, files in os.walk(out):
    for f in files:
        if not f.endswith('.xml'):
            continue
        path = os.path.join(folder, f)
        text = open(path, encoding='utf-8').read()
        new = text
        if os.path.basename(folder).startswith('values'):
            new = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
            new = re.sub(r'<attr\s+format="[^"]*"\s+name="(android:[^"]+)"', r'<attr name="\1"', new)
            new = re.sub(r'<attr\s+name="(android:[^"]+)"\s+format="[^"]*"', r'<attr name="\1"', new)
            lstar |= '<attr name="android:lStar"' in new
            new = new.replace('<attr name="android:lStar"', '<attr name="android_lStar"')
            new = re.sub(r'<dimen\s+name="([^"]+)">([^<]*%)</dimen>',
                         r'<item name="\1" type="dimen" format="fraction">\2</item>', new)
            declared.update(re.findall(r'<item\s+type="id"\s+name="([^"]+)"', new))
            declared.update(re.findall(r'<item\s+name="([^"]+)"\s+type="id"', new))
        else:
            new = re.sub(r'\s+android:lStar="[^"]*"', '', new)
        ids.update(re.findall(r'"@\+?id/([A-Za-z0-9_.]+)"', new))
        if new != text:
            open(path, 'w', encoding='utf-8').write(new)
values = os.path.join(out, 'values')
os.makedirs(values, exist_ok=True)
with open(os.path.join(values, 'zz_aapt1_ids.xml'), 'w') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    if lstar:
        f.write('  <attr name="android_lStar" format="float"/>\n')
    for i in sorted(ids - declared):
        f.write(f'  <item type="id" name="{i}"/>\n')
    f.write('</resources>\n')
