import os; S=os.path.dirname(os.path.abspath(__file__)); WK=os.environ.get('RESGEN_WORK','target/res-gen'); G=os.environ.get('RESGEN_GAPS','../shared/notes/gaps'); os.makedirs(WK,exist_ok=True)
import re,os,json,collections
RES=os.path.abspath('src/main/res')
SRC=os.path.abspath('src/main/java')
b=json.load(open(WK+'/bindings.json'))
refs=json.load(open(WK+'/refs.json'))
idtypes=json.load(open(WK+'/idtypes.json'))
filefind=json.load(open(WK+'/filefind.json'))
refids=set(refs['id'])
norm=lambda s:s.replace('_','').lower()
refnorm=collections.defaultdict(list)
for i in refids: refnorm[norm(i)].append(i)
def snake(s): return re.sub(r'(?<=[a-z0-9])([A-Z])',r'_\1',s).lower()
def idfor(member):
    c=refnorm.get(norm(member))
    if c: return member if member in c else sorted(c)[0]
    return snake(member)
W='android.widget.'
def guess(n):
    l=n.lower(); parts=re.split(r'_|(?<=[a-z])(?=[A-Z])',n); p=parts[0].lower(); last=parts[-1].lower()
    if l in ('toolbar',) or 'toolbar' in l: return 'com.google.android.material.appbar.MaterialToolbar'
    if 'webview' in l or 'web_view' in l or p=='wv': return 'android.webkit.WebView'
    if 'swipe' in l or 'refresh' in l: return 'androidx.swiperefreshlayout.widget.SwipeRefreshLayout'
    if p in ('rv','recycler','recyclerview') or 'recycler' in l: return 'androidx.recyclerview.widget.RecyclerView'
    if p=='lv' or 'listview' in l: return W+'ListView'
    if 'tab_layout' in l or 'tablayout' in l or l=='tabs': return 'com.google.android.material.tabs.TabLayout'
    if p in ('vp',) or 'pager' in l: return 'androidx.viewpager2.widget.ViewPager2'
    if p in ('tv','txt','text','label','lbl','title','desc','hint','name') : return W+'TextView'
    if p in ('iv','img','image','icon','logo','avatar'): return W+'ImageView'
    if p in ('ib','ibtn','imgbtn'): return W+'ImageButton'
    if p in ('btn','button','bt'): return 'com.google.android.material.button.MaterialButton'
    if p in ('et','edit','edt','input','etv'): return W+'EditText'
    if p in ('cb','checkbox','check','chk'): return W+'CheckBox'
    if p in ('sw','switch'): return 'androidx.appcompat.widget.SwitchCompat'
    if p in ('rb','radio'): return W+'RadioButton'
    if p in ('rg',): return W+'RadioGroup'
    if p in ('pb','progress','loading') or 'progress' in l: return W+'ProgressBar'
    if p in ('sv','scroll','nsv') or 'scroll' in l: return 'androidx.core.widget.NestedScrollView'
    if p=='fab': return 'com.google.android.material.floatingactionbutton.FloatingActionButton'
    if 'bottom_nav' in l or 'bottomnav' in l: return 'com.google.android.material.bottomnavigation.BottomNavigationView'
    if p in ('spinner',): return W+'Spinner'
    if p in ('ll','layout','ly','lyt','container') or last in ('container','layout','row','group','section','column','root','holder','content','panel','wrapper','box','list','area','bar'): return W+'LinearLayout'
    if p=='rl': return W+'RelativeLayout'
    if p in ('fl','frame'): return W+'FrameLayout'
    if p=='cl': return 'androidx.constraintlayout.widget.ConstraintLayout'
    if p in ('cv','card'): return 'com.google.android.material.card.MaterialCardView'
    if p in ('divider','line','view','space','overlay','indicator','selection','dividertemp','bg') or last in ('divider','line','bg','background','border','overlay','indicator','dot'): return 'android.view.View'
    if last in ('icon','image','img','logo','arrow','iv'): return W+'ImageView'
    if last in ('button','btn'): return 'com.google.android.material.button.MaterialButton'
    return W+'TextView'
CLS={}
for r_,d_,f_ in os.walk(SRC):
    for x in f_:
        if x.endswith(('.kt','.java')): CLS.setdefault(x.rsplit('.',1)[0],os.path.relpath(os.path.join(r_,x),SRC).rsplit('.',1)[0].replace('/','.'))
ABSTRACT={'android.view.ViewGroup':'android.widget.FrameLayout','ViewGroup':'android.widget.FrameLayout','android.widget.CompoundButton':'android.widget.CheckBox','CompoundButton':'android.widget.CheckBox','AbsListView':'android.widget.ListView','AdapterView':'android.widget.ListView'}
def codetype(i):
    c={k:v for k,v in idtypes.get(i,{}).items() if not k.endswith('.') and re.match(r'^[A-Za-z][\w.]*$',k) and k not in ('T','V')}
    c={ABSTRACT.get(k,k):v for k,v in c.items()}
    if c:
        ty=max(c,key=c.get)
        if '.' not in ty and ty in CLS: return CLS[ty]
        ty=max(c,key=c.get)
        if '.' not in ty:
            ty={'View':'android.view.View','WebView':'android.webkit.WebView','ViewStub':'android.view.ViewStub'}.get(ty,W+ty)
        return ty
    return None
# binding class -> layout
b2l={k:v['layout'] for k,v in b.items()}
mbtxt=open(G+'/missing_bindings.txt').read()
missing={}
for blk in re.split(r'\n(?=\S)',mbtxt):
    m=re.match(r'([\w.]+Binding)\n\s+layout: res/layout/(\w+)\.xml',blk)
    if not m: continue
    mem=re.search(r'members: (.*)',blk)
    members=[re.sub(r'×\d+','',x).strip() for x in mem.group(1).split(',')] if mem else []
    members=[x for x in members if not x.endswith(')') and x not in ('root','viewModel','lifecycleOwner','record','item','model')]
    b2l[m.group(1)]=m.group(2)
    if not m.group(1).endswith('Impl'): missing[m.group(2)]=(m.group(1),members)
layouts={}
def L(name):
    return layouts.setdefault(name,{'root':None,'rootid':None,'views':collections.OrderedDict(),'src':[]})
for k,v in sorted(b.items()):
    if k.endswith('scan.databinding.ActivityManualInputBinding')==False and v['layout']=='activity_manual_input' : pass
    lay=L(v['layout']); lay['src'].append(k)
    root=v['root']
    if v['layout']=='activity_manual_input': root='androidx.constraintlayout.widget.ConstraintLayout'
    lay['root']=lay['root'] or root
    if v['rootvar']: lay['rootid']=idfor(v['rootvar'])
    for i,var,ty,inc in v['views']:
        if inc:
            il=b2l.get(inc) or snake(inc.split('.')[-1][:-7])
            lay['views'].setdefault(i,('INCLUDE',il))
        else:
            lay['views'].setdefault(i,(ty,None))
for lname,(cls,members) in missing.items():
    lay=L(lname); lay['src'].append(cls)
    for mbr in members:
        i=idfor(mbr)
        lay['views'].setdefault(i,(codetype(i) or guess(i),None))
for rel,ff in filefind.items():
    targets=[l for l in ff['layouts'] if l not in b2l.values()]
    for l in targets:
        lay=L(l); lay['src'].append(rel)
    for l in targets:
        for i in ff['ids']:
            layouts[l]['views'].setdefault(i,(codetype(i) or guess(i),None))
for l in refs['layout']:
    L(l)
json.dump(layouts,open(WK+'/layouts.json','w'),indent=1)
print(len(layouts), sum(1 for l in layouts.values() if not l['views']), 'empty')
# ButterKnife
NOSRC={'MainActivity':'activity_main','LoginActivity':'activity_login','DashboardFragment':'fragment_dashboard','SchemeActivity':'activity_scheme','ScannerActivity':'activity_scanner','WebViewActivity':'activity_web_view','BikeMapFragment':'fragment_bike_map','AppIntroSlide':'app_intro_slide'}
simple2layout={}
for k,v in b2l.items(): simple2layout.setdefault(k.split('.')[-1],v)
for root,ds,fs in os.walk(SRC):
    for f in fs:
        if not f.endswith('_ViewBinding.java'): continue
        t=open(os.path.join(root,f)).read()
        c=f[:-len('_ViewBinding.java')]
        src=[os.path.join(root,c+e) for e in ('.java','.kt') if os.path.exists(os.path.join(root,c+e))]
        cands=[]
        if src:
            st=open(src[0]).read()
            for m in re.finditer(r'(\w+Binding)\.inflate|R\.layout\.(\w+)',st):
                l=simple2layout.get(m.group(1)) if m.group(1) else m.group(2)
                if l and l not in cands: cands.append(l)
        else:
            cands=[NOSRC[c]]
        if not cands and c in NOSRC: cands=[NOSRC[c]]
        if not cands: print('BK no layout',c); continue
        toks=set(snake(c).split('_'))
        main=max(cands,key=lambda l:len(toks&set(l.split('_'))))
        for m in re.finditer(r'findRequiredViewAsType\(\s*\w+\s*,\s*R\.id\.(\w+)\s*,\s*"[^"]*"\s*,\s*([\w.]+)\.class',t):
            i,ty=m.group(1),m.group(2)
            if any(i in L(l)['views'] for l in cands): continue
            imp=re.search(r'import ([\w.]+\.'+re.escape(ty.split('.')[0])+');',t)
            fty=ty if '.' in ty else (imp.group(1) if imp else ({'View':'android.view.View','WebView':'android.webkit.WebView'}.get(ty,W+ty)))
            L(main)['views'][i]=(fty,None)
            L(main)['src'].append(f)
json.dump(layouts,open(WK+'/layouts.json','w'),indent=1)
print(len(layouts), sum(1 for l in layouts.values() if not l['views']), 'empty')
# members of missing bindings from usage
NOSRC['AppIntroSlide']='app_intro_slide'
API={'root','inflate','bind','getRoot','executePendingBindings','lifecycleOwner','viewModel','setLifecycleOwner','setViewModel','let','apply','also','run','javaClass','hashCode','toString','equals','unbind','invalidateAll','record','item','model','setVariable'}
for blk in re.split(r'\n(?=\S)',mbtxt):
    m=re.match(r'([\w.]+Binding)\n\s+layout: res/layout/(\w+)\.xml',blk)
    if not m or m.group(1).endswith('Impl'): continue
    S=m.group(1).split('.')[-1]; lname=m.group(2)
    fm=re.search(r'files\(\d+\): (.*)',blk)
    files=[x.strip() for x in fm.group(1).split(',')] if fm else []
    names={'binding','_binding','mBinding','viewBinding'}
    mems=[]
    for rel in files:
        p=os.path.join(SRC,rel)
        if not os.path.exists(p) or '/databinding/' in rel: continue
        t=open(p).read()
        nm=set(re.findall(r'(\w+)\s*:\s*'+S+r'\b',t))|set(re.findall(r'\b'+S+r'\??\s+(\w+)\s*[;=)]',t))|set(re.findall(r'(\w+)\s*=\s*'+S+r'\.(?:inflate|bind)',t))
        nm|=names
        for n in sorted(nm):
            for mm in re.finditer(r'(?<![\w.])'+re.escape(n)+r'(?:\?|!!)?\.(\w+)\b(?!\s*\()',t):
                x=mm.group(1)
                if x in API or not x[0].islower(): continue
                if x not in mems: mems.append(x)
    lay=L(lname)
    for mbr in mems:
        i=idfor(mbr)
        if i not in lay['views']: lay['views'][i]=(codetype(i) or guess(i),None)
L('activity_main_maps')['views']['main_map_view']=('androidx.fragment.app.FragmentContainerView',None)
json.dump(layouts,open(WK+'/layouts.json','w'),indent=1)
print(len(layouts), sum(1 for l in layouts.values() if not l['views']), 'empty')
print(layouts['fragment_phone']['views'].keys())
