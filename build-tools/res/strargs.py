import os; S=os.path.dirname(os.path.abspath(__file__)); WK=os.environ.get('RESGEN_WORK','target/res-gen'); G=os.environ.get('RESGEN_GAPS','../shared/notes/gaps'); os.makedirs(WK,exist_ok=True)
import re,os,json,collections
SRC=os.path.abspath('src/main/java')
A=r'(?:[\w.]*\.)?(?:R|AR|Assets|AssetsR|CoreAssetsR|LOCOR|LocoR|StringR|assetsR|CoreR|CoreUiR|FaultReportR|GodTaxiR|FeatureR)\.string\.(\w+)'
nargs=collections.defaultdict(int)
def split_args(t,start):
    # t[start] is just after '(' ; return list of top-level args and end index
    depth=0; args=[]; cur=''; i=start; q=None
    while i<len(t):
        c=t[i]
        if q:
            cur+=c
            if c=='\\': cur+=t[i+1]; i+=2; continue
            if c==q: q=None
        elif c in '"\'': q=c; cur+=c
        elif c in '([{': depth+=1; cur+=c
        elif c in ')]}':
            if depth==0: args.append(cur); return args,i
            depth-=1; cur+=c
        elif c==',' and depth==0: args.append(cur); cur=''
        else: cur+=c
        i+=1
    return args,i
for root,ds,fs in os.walk(SRC):
    for f in fs:
        if not f.endswith(('.kt','.java')): continue
        t=open(os.path.join(root,f),encoding='utf-8',errors='replace').read()
        for m in re.finditer(r'(getString|stringResource|format|getText|getQuantityString)\s*\(',t):
            args,end=split_args(t,m.end())
            for k,a in enumerate(args):
                mm=re.fullmatch(r'\s*'+A+r'\s*',a)
                if mm:
                    n=len(args)-k-1
                    if m.group(1)=='getQuantityString': n-=1
                    if len(args)-k-1==1 and args[-1].strip().startswith('*'): n=max(n,2)  # spread
                    if n>0: nargs[mm.group(1)]=max(nargs[mm.group(1)],n)
                    # String.format(getString(R.string.x), a, b)
            if m.group(1)=='format' and args:
                mm=re.search(r'getString\(\s*'+A+r'\s*\)',args[0]) or (re.search(r'getString\(\s*'+A+r'\s*\)',args[1]) if len(args)>1 and 'Locale' in args[0] else None)
                if mm:
                    n=len(args)-1-(1 if 'Locale' in args[0] else 0)
                    nargs[mm.group(1)]=max(nargs[mm.group(1)],n)
        for m in re.finditer(r'getString\(\s*'+A+r'\s*\)\s*\.format\(',t):
            args,end=split_args(t,m.end())
            nargs[m.group(1)]=max(nargs[m.group(1)],len([a for a in args if a.strip()]))
json.dump(nargs,open(WK+'/strargs.json','w'),indent=0)
print(len(nargs)); print(dict(list(nargs.items())[:30]))
