import os; S=os.path.dirname(os.path.abspath(__file__)); WK=os.environ.get('RESGEN_WORK','target/res-gen'); G=os.environ.get('RESGEN_GAPS','../shared/notes/gaps'); os.makedirs(WK,exist_ok=True)
import re,os,json,collections
SRC=os.path.abspath('src/main/java')
out={}
bindings={}
for root,ds,fs in os.walk(SRC):
    if '/databinding' not in root: continue
    for f in fs:
        if not f.endswith('Binding.java'): continue
        p=os.path.join(root,f); t=open(p).read()
        cls=f[:-5]
        pkg=re.search(r'package ([\w.]+);',t).group(1)
        imports={m.group(2):m.group(1)+m.group(2) for m in re.finditer(r'import ([\w.]+\.)(\w+);',t)}
        def fq(ty):
            ty=ty.strip()
            if '.' in ty: return ty
            if ty in imports: return imports[ty]
            if ty in ('View','ViewStub','SurfaceView','TextureView'): return 'android.view.'+ty
            if ty.endswith('Binding'): return pkg+'.'+ty
            return 'android.widget.'+ty
        lm=re.search(r'R\.layout\.(\w+)',t)
        layout=lm.group(1) if lm else None
        rm=re.search(r'private final ([\w.]+) rootView;',t)
        roottype=fq(rm.group(1)) if rm else None
        fields={}
        for m in re.finditer(r'public final ([\w.]+(?:<[^>]*>)?) (\w+);',t):
            fields[m.group(2)]=fq(re.sub(r'<.*>','',m.group(1)))
        # bind body
        bi=t.find('bind(@NonNull View')
        if bi<0: bi=t.find(' bind(')
        body=t[bi:]
        views=[]  # (id, var, type, includeBinding)
        lastid=None
        stmts=re.split(r';',body)
        varid={}
        rootvar=None
        for s in stmts:
            ids=re.findall(r'(?<![\w.])R\.id\.(\w+)',s)
            if 'android.R.id' in s: pass
            ids=re.findall(r'(?<![\w])((?:android\.)?R)\.id\.(\w+)',s)
            ids=[('android:' if a.startswith('android') else '')+b for a,b in ids]
            if ids and 'getResourceName' not in s: lastid=ids[-1]
            m=re.search(r'(?:([\w.]+)\s+)?(\w+)\s*=\s*(?:\(([\w.]+)\)\s*)?(?:ViewBindings\.findChildViewById|\w+\.findViewById|findViewById)\s*\(',s)
            if m and lastid:
                var=m.group(2); ty=m.group(3) or m.group(1)
                varid[var]=(lastid,ty)
            m=re.search(r'(\w+)\s*=\s*\(?([\w.]*)\)?\s*rootView\s*$',s.strip())
            m2=re.search(r'([\w.]+)\s+(\w+)\s*=\s*\(([\w.]+)\)\s*rootView\s*$',s.strip())
            if m2: rootvar=m2.group(2)
            m=re.search(r'(\w+Binding)\s+(\w+)\s*=\s*(\w+Binding)\.bind\((\w+)\)',s)
            if m and m.group(4) in varid:
                i,ty=varid[m.group(4)]; varid[m.group(4)]=(i,'INCLUDE:'+fq(m.group(3)))
                varid.setdefault(m.group(2),(i,'INCLUDE:'+fq(m.group(3))))
        # constructor arg order -> field names
        cm=re.search(r'(?:private|public|protected)?\s*'+cls+r'\s*\(([^)]*)\)\s*\{([^}]*)\}',t)
        p2f={}
        if cm:
            for a in re.finditer(r'this\.(\w+)\s*=\s*(\w+);',cm.group(2)): p2f[a.group(2)]=a.group(1)
        rootcasts=set(re.findall(r'(\w+)\s*=\s*\([\w.]+\)\s*(?:view|rootView)\s*;',body))
        params=[re.findall(r"(\w+)\s*$",pp.strip())[0] for pp in cm.group(1).split(',') if pp.strip()] if cm else []
        nm=None
        for nm in re.finditer(r'new\s+'+cls+r'\s*\(([^;]*)\)\s*;',body): pass
        ren={}
        if nm and params:
            args=[re.sub(r'\([\w.]+\)','',a).strip() for a in nm.group(1).split(',')]
            if len(args)==len(params):
                for k,(a,pn) in enumerate(zip(args,params)):
                    fn=p2f.get(pn,pn)
                    if a in varid and a!=fn: ren[a]=fn
                    if k>0 and (a in ("view","rootView") or a in rootcasts) and fn!="rootView": rootvar=fn
        varid={ren.get(k,k):v for k,v in varid.items()}
        for var,(i,ty) in varid.items():
            ft=fields.get(var)
            if ty and ty.startswith('INCLUDE:'): views.append((i,var,None,ty[8:])); continue
            if ft and ft.endswith('Binding'): views.append((i,var,None,ft)); continue
            views.append((i,var,ft or (fq(ty) if ty and ty not in ('View','var','val') else (fq(ty) if ty else 'android.view.View')),None))
        # dedupe by id
        seen=set(); vv=[]
        for v in views:
            if v[0] in seen: continue
            seen.add(v[0]); vv.append(v)
        bindings[pkg+'.'+cls]={'layout':layout,'root':roottype,'rootvar':rootvar,'views':vv,'file':os.path.relpath(p,SRC),'nfields':len(fields)}
json.dump(bindings,open(WK+'/bindings.json','w'),indent=1)
# sanity: fields without view
bad=0
for k,b in bindings.items():
    ids={v[1] for v in b['views']}
    if not b['layout'] or not b['root']: print('NOLAYOUT/ROOT',k,b['layout'],b['root']); continue
    t=open(os.path.join(SRC,b['file'])).read()
    for m in re.finditer(r'public final ([\w.]+) (\w+);',t):
        if m.group(2) not in ids and m.group(2)!=b['rootvar']:
            bad+=1
            if bad<30: print('UNMAPPED',k,m.group(1),m.group(2))
print('bindings',len(bindings),'unmapped',bad)
