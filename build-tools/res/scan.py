import os; S=os.path.dirname(os.path.abspath(__file__)); WK=os.environ.get('RESGEN_WORK','target/res-gen'); G=os.environ.get('RESGEN_GAPS','../shared/notes/gaps'); os.makedirs(WK,exist_ok=True)
import re,os,json,collections
SRC=os.path.abspath('src/main/java')
RFILES={'com/lorvara/bike/R.java','com/lorvara/assets/R.java','com/lorvara/bike/feature/feedback/R.java','com/lorvara/bike/feature/aichatbot/R.java','com/lorvara/bike/feature/biking/R.java'}
ALIASES='R|AR|Assets|AssetsR|CoreAssetsR|LOCOR|LocoR|StringR|assetsR|CoreR|CoreUiR|FaultReportR|GodTaxiR|FeatureR'
TYPES='anim|animator|array|attr|bool|color|dimen|drawable|font|id|integer|interpolator|layout|menu|mipmap|navigation|plurals|raw|string|style|styleable|transition|xml'
pat=re.compile(r'(?<![\w])((?:[\w]+\.)*)(%s)\.(%s)\.(\w+)'%(ALIASES,TYPES))
refs=collections.defaultdict(set)
perfile={}
for root,ds,fs in os.walk(SRC):
    for f in fs:
        if not f.endswith(('.java','.kt')): continue
        p=os.path.join(root,f); rel=os.path.relpath(p,SRC)
        if rel in RFILES: continue
        t=open(p,encoding='utf-8',errors='replace').read()
        s=set()
        for m in pat.finditer(t):
            q=m.group(1)
            if q.startswith('android.') or 'material.' in q or q.startswith('androidx.'): continue
            refs[m.group(3)].add(m.group(4)); s.add((m.group(3),m.group(4)))
        if s: perfile[rel]=sorted(s)
# notes list
cur=None
for line in open(G+'/r_resources_by_type.txt'):
    line=line.strip()
    m=re.match(r'## (\w+)',line)
    if m: cur=m.group(1); continue
    if line and not line.startswith('#') and cur: 
        if line not in refs[cur]: print('notes-only',cur,line)
        refs[cur].add(line)
json.dump({k:sorted(v) for k,v in refs.items()},open(WK+'/refs.json','w'),indent=0)
json.dump(perfile,open(WK+'/perfile.json','w'))
print({k:len(v) for k,v in refs.items()})
