import os; S=os.path.dirname(os.path.abspath(__file__)); WK=os.environ.get('RESGEN_WORK','target/res-gen'); G=os.environ.get('RESGEN_GAPS','../shared/notes/gaps'); os.makedirs(WK,exist_ok=True)
import re,os,json,subprocess
RES=os.path.abspath('src/main/res'); SRC='src/main/java'
refs=json.load(open(WK+'/refs.json'))
strings=set(refs['string'])
A=r'(?:[\w.]*\.)?(?:R|AR|Assets|AssetsR|CoreAssetsR|LOCOR|LocoR|StringR|assetsR|CoreR|CoreUiR|FaultReportR|GodTaxiR|FeatureR)'
menuids={m:[] for m in refs['menu']}
for root,ds,fs in os.walk(SRC):
    for f in fs:
        if not f.endswith(('.kt','.java')) or '/databinding' in root: continue
        t=open(os.path.join(root,f),encoding='utf-8',errors='replace').read()
        ms=set(re.findall(A+r'\.menu\.(\w+)',t))
        if not ms: continue
        ids=re.findall(r'findItem\(\s*'+A+r'\.id\.(\w+)',t)
        for line in t.splitlines():
            if re.search(r'itemId|getItemId|case\s+'+A+r'\.id|->|==',line):
                ids+=re.findall(A+r'\.id\.(\w+)\s*(?:->|:|\)|,|$|\|\|)',line)
        for m in ms:
            for i in ids:
                if i not in menuids[m]: menuids[m].append(i)
def words(n):
    n=re.sub(r'([a-z0-9])([A-Z])',r'\1 \2',n); return [w for w in re.split(r'[_\s]+',n) if w]
def title(i):
    ws=[w for w in words(i) if w.lower() not in ('action','menu','item','nav','btn')] or words(i)
    return ' '.join(ws).capitalize()
os.makedirs(RES+'/menu',exist_ok=True)
lids=set(json.load(open(WK+'/layout_ids.json')))
for m,ids in menuids.items():
    ids=[i for i in ids if i not in lids and i!='home']
    items=''.join('    <item android:id="@+id/%s" android:title="%s" app:showAsAction="ifRoom"/>\n'%(i,title(i)) for i in ids)
    open(RES+'/menu/%s.xml'%m,'w').write('<?xml version="1.0" encoding="utf-8"?>\n<menu xmlns:android="http://schemas.android.com/apk/res/android" xmlns:app="http://schemas.android.com/apk/res-auto">\n'+items+'</menu>\n')
    print(m,ids)
# anim
os.makedirs(RES+'/anim',exist_ok=True)
for a in refs['anim']:
    show=not a.endswith('hide')
    if a.endswith(('show','hide')):
        x='<alpha xmlns:android="http://schemas.android.com/apk/res/android" android:duration="200" android:fromAlpha="%s" android:toAlpha="%s" android:fillAfter="true"/>'%(('0.0','1.0') if show else ('1.0','0.0'))
    else:
        x='<translate xmlns:android="http://schemas.android.com/apk/res/android" android:duration="250" android:fromYDelta="100%" android:toYDelta="0%"/>'
    open(RES+'/anim/%s.xml'%a,'w').write('<?xml version="1.0" encoding="utf-8"?>\n'+x+'\n')
# raw
os.makedirs(RES+'/raw',exist_ok=True)
J={'billing_status':{"paid":"Paid","unpaid":"Unpaid","refunded":"Refunded","cancelled":"Cancelled"},
   'booking_status':{"confirmed":"Confirmed","pending":"Pending","cancelled":"Cancelled","completed":"Completed"},
   'rebate_status':{"pending":"Pending","rebated":"Rebated","rejected":"Rejected"},
   'general_errors':{"unknown":"Something went wrong. Please try again."},
   'recharge_package':{},
   'main_tab_default_active_value':[{"name":"Home","action":"home"},{"name":"Rent","action":"rent"},{"name":"Scan","action":"scan"},{"name":"Wallet","action":"wallet"},{"name":"Profile","action":"profile"}],
   'hk_bike_map_style':[],'map_style_dark':[{"elementType":"geometry","stylers":[{"color":"#242f3e"}]}]}
J['hk_booking_detail_billing_status']=J['billing_status']; J['hk_booking_detail_booking_status']=J['booking_status']; J['hk_booking_detail_rebate_status']=J['rebate_status']
for n,v in J.items(): open(RES+'/raw/%s.json'%n,'w').write(json.dumps(v,indent=1)+'\n')
import shutil
exec(open(os.path.join(S,'draw.py')).read().split('BITMAP=')[0])
png(RES+'/raw/ic_qr_code_logo.png','#1B7F3B',64)
