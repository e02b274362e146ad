import os; S=os.path.dirname(os.path.abspath(__file__)); WK=os.environ.get('RESGEN_WORK','target/res-gen'); G=os.environ.get('RESGEN_GAPS','../shared/notes/gaps'); os.makedirs(WK,exist_ok=True)
# id -> view types seen in code; per file: layouts + findViewById ids
import re,os,json,collections
SRC=os.path.abspath('src/main/java')
exec(open(os.path.join(S,'scan.py')).read().split('refs=collections')[0])
idtypes=collections.defaultdict(collections.Counter)
filefind={}
A=r'(?:%s)\.id\.(\w+)'%ALIASES
pats=[re.compile(r'findViewById<([\w.]+)\??>\(\s*'+A),
      re.compile(r'\(\s*([\w.]+)\s*\)\s*(?:[\w.()]*\.)?findViewById\(\s*'+A),
      re.compile(r'([A-Z][\w.]*)\s+\w+\s*=\s*(?:[\w.()]*\.)?findViewById\(\s*'+A),
      re.compile(r'\w+\s*:\s*([A-Z][\w.]*)\??\s*=\s*(?:[\w.()]*\.)?findViewById\(\s*'+A),
      re.compile(r'findViewById\(\s*'+A+r'\s*\)\s*as\??\s*([\w.]+)'),
      re.compile(r'findRequiredViewAsType\(\s*\w+\s*,\s*'+A+r'\s*,\s*"[^"]*"\s*,\s*([\w.]+)\.class'),
      ]
anyfind=re.compile(r'findViewById(?:<[^>]*>)?\(\s*'+A)
for root,ds,fs in os.walk(SRC):
    for f in fs:
        if not f.endswith(('.java','.kt')): continue
        p=os.path.join(root,f); rel=os.path.relpath(p,SRC)
        if rel in RFILES or '/databinding/' in rel: continue
        t=open(p,encoding='utf-8',errors='replace').read()
        imports={m.group(2):m.group(1)+m.group(2) for m in re.finditer(r'import ([\w.]+\.)(\w+);?\s*$',t,re.M)}
        def fq(ty):
            if '.' in ty: return ty
            return imports.get(ty,ty)
        for i,pt in enumerate(pats):
            for m in pt.finditer(t):
                if i in (4,5): idn,ty=m.group(1),m.group(2)
                else: ty,idn=m.group(1),m.group(2)
                idtypes[idn][fq(ty)]+=1
        ids=sorted(set(anyfind.findall(t)))
        lays=sorted(set(re.findall(r'(?:%s)\.layout\.(\w+)'%ALIASES,t)))
        bnds=sorted(set(re.findall(r'\b(\w+Binding)\.(?:inflate|bind)\(',t)))
        if ids or lays: filefind[rel]={'ids':ids,'layouts':lays,'bindings':bnds}
json.dump({k:dict(v) for k,v in idtypes.items()},open(WK+'/idtypes.json','w'),indent=0)
json.dump(filefind,open(WK+'/filefind.json','w'),indent=0)
print(len(idtypes),len(filefind))
