import os; S=os.path.dirname(os.path.abspath(__file__)); WK=os.environ.get('RESGEN_WORK','target/res-gen'); G=os.environ.get('RESGEN_GAPS','../shared/notes/gaps'); os.makedirs(WK,exist_ok=True)
import re,os,json,glob
RES=os.path.abspath('src/main/res'); SRC='src/main/java'
exec(open(os.path.join(os.path.dirname(os.path.abspath(__file__)),'rparse.py')).read())
os.chdir(SRC)
fixed={}
for k,p in files.items():
    for ty,n,kind,v in parse(p):
        if kind=='int' and ty!='styleable': fixed[(ty,n)]=int(v,0)
# also feedback file uses a different format
for line in open('com/lorvara/bike/feature/feedback/R.java'):
    pass
t=open('com/lorvara/bike/feature/feedback/R.java').read(); cur=None
for line in t.splitlines():
    m=re.search(r'class (\w+) \{',line)
    if m and m.group(1)!='R': cur=m.group(1)
    m=re.search(r'static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);',line)
    if m: fixed[(cur,m.group(1))]=int(m.group(2),0)
extra={('drawable','bg_payment_method_item_last'):2131231332,('color','payment_method_check_tint'):2131099849,('color','payment_method_arrow_tint'):2131099911,
       ('drawable','ic_map_kiosk_marker'):2131232032,('drawable','ic_map_powerbank_cabinet_marker'):2131232036}
fixed.update(extra)
# defined resources
defined=set()
for f in glob.glob(RES+'/*/*'):
    d=os.path.basename(os.path.dirname(f)).split('-')[0]; n=os.path.basename(f).split('.')[0]
    if d!='values': defined.add((d,n))
    if f.endswith('.xml'):
        x=open(f).read()
        for m in re.finditer(r'@\+id/(\w+)',x): defined.add(('id',m.group(1)))
        if d=='values':
            for m in re.finditer(r'<(string-array|array|string|color|dimen|style|attr|bool|integer)\b[^>]*name="([^"]+)"',x):
                ty={'string-array':'array'}.get(m.group(1),m.group(1)); defined.add((ty,m.group(2).replace('.','_')))
            for m in re.finditer(r'<item type="(\w+)" name="(\w+)"',x): defined.add((m.group(1),m.group(2)))
stylename={}
for f in glob.glob(RES+'/values/*.xml'):
    for m in re.finditer(r'<style name="([^"]+)"',open(f).read()): stylename[m.group(1).replace('.','_')]=m.group(1)
out=[]; byid={}
for (ty,n),v in sorted(fixed.items(),key=lambda x:x[1]):
    if (ty,n) not in defined or ty in ('anim','attr'): continue
    if v in byid: print('COLLISION',hex(v),byid[v],(ty,n)); continue
    byid[v]=(ty,n)
    nm=stylename.get(n,n) if ty=='style' else n
    out.append('    <public type="%s" name="%s" id="0x%08x"/>'%(ty,nm,v))
# wallet item view attrs in index order
base=0x7f010000
for k,a in enumerate(['walletButtonText','walletIcon','walletShowArrow','walletShowButton','walletTitle']):
    out.append('    <public type="attr" name="%s" id="0x%08x"/>'%(a,base+k))
open(RES+'/values/public.xml','w').write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n'+'\n'.join(out)+'\n</resources>\n')
print(len(out),'pinned of',len(fixed),'fixed')
missing=[k for k in fixed if k not in defined]
import collections; print('fixed-not-defined by type',collections.Counter(t for t,n in missing))
