# Copies an AAR's res/ without the <attr> definitions that the support library's res/ already
# holds, so that aapt sees one definition of each attr.
import glob, os, shutil, sys
import xml.etree.ElementTree as ET

src, dst, others = sys.argv[1], sys.argv[2], sys.argv[3:]
defined = set()
for other in others:
    for f in glob.glob(os.path.join(other, 'values*', '*.xml')):
        for attr in ET.parse(f).getroot().iter('attr'):
            if attr.get('format') or len(attr):
                defined.add(attr.get('name'))
shutil.rmtree(dst, ignore_errors=True)
shutil.copytree(src, dst)
for f in glob.glob(os.path.join(dst, 'values*', '*.xml')):
    tree = ET.parse(f)
    root = tree.getroot()
    for attr in list(root.findall('attr')):
        if attr.get('name') in defined:
            root.remove(attr)
    for attr in root.iter('attr'):
        if attr.get('name') in defined:
            attr.attrib.pop('format', None)
            for child in list(attr):
                attr.remove(child)
    tree.write(f, encoding='utf-8', xml_declaration=True)
