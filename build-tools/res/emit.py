import os; S=os.path.dirname(os.path.abspath(__file__)); WK=os.environ.get('RESGEN_WORK','target/res-gen'); G=os.environ.get('RESGEN_GAPS','../shared/notes/gaps'); os.makedirs(WK,exist_ok=True)
import re,os,json,collections
RES=os.path.abspath('src/main/res')
layouts=json.load(open(WK+'/layouts.json'))
refs=json.load(open(WK+'/refs.json'))
strings=set(refs['string'])
FIX={'android.view.ViewGroup':'android.widget.FrameLayout','android.support.v4.widget.DrawerLayout':'androidx.drawerlayout.widget.DrawerLayout','android.support.design.widget.NavigationView':'com.google.android.material.navigation.NavigationView',
 'android.support.v7.widget.Toolbar':'androidx.appcompat.widget.Toolbar','android.support.v7.widget.RecyclerView':'androidx.recyclerview.widget.RecyclerView','android.support.constraint.ConstraintLayout':'androidx.constraintlayout.widget.ConstraintLayout',
 'android.support.design.widget.FloatingActionButton':'com.google.android.material.floatingactionbutton.FloatingActionButton','android.support.v7.widget.CardView':'androidx.cardview.widget.CardView'}
def tag(ty):
    ty=FIX.get(ty,ty)
    if ty.startswith('android.widget.'): return ty[len('android.widget.'):]
    if ty in ('android.view.View','android.view.ViewStub','android.view.SurfaceView','android.view.TextureView'): return ty.split('.')[-1]
    if ty.startswith('android.webkit.'): return ty.split('.')[-1]
    if '.' not in ty: return ty
    return ty
BIG=('RecyclerView','ViewPager','ViewPager2','WebView','FragmentContainerView','MapView','ListView','SwipeRefreshLayout','NonSwipeableViewPager','AdaptListView','LoadMoreListView','SharedScannerView','ScannerView','GridView','ExpandableListView','VideoView','DrawerLayout')
HELPER=('Guideline','Barrier','Group','Flow','Placeholder','Layer')
SCROLLS=('ScrollView','NestedScrollView','HorizontalScrollView')
NOCHILD_ROOT=('TextView','WebView','ProgressBar','View','ImageView','Button','EditText','RecyclerView','ListView')
NAV={'activity_hk_student_verification':'hk_student_verification_nav_graph','activity_vn_student_verification':'vn_student_verification_nav_graph','activity_phone_verify':'shared_login_nav_graph'}
MAPFRAG={('fragment_hk_bike_map','map'),('activity_main_maps','main_map_view'),('fragment_bike_map','main_map_view')}
def short(ty): return FIX.get(ty,ty).split('.')[-1]
def textfor(i):
    for cand in (i, re.sub(r'^(tv|btn|txt|text|label|lbl)_','',i)):
        if cand in strings and cand!=i or (cand==i and False): return cand
    return None
WRAP={('layout_fragment_biking_2023','btn_unlock'):'FrameLayout',('layout_fragment_biking_2023','btn_checkout'):'FrameLayout',('layout_fragment_biking_2023','btn_lock'):'FrameLayout',('layout_fragment_biking_2023','btn_light'):'FrameLayout',('*','lyt_thread'):'RelativeLayout'}
def viewxml(lname,i,ty,inc,ind,bigmode):
    w_=WRAP.get((lname,i)) or WRAP.get(('*',i))
    if w_:
        # the code casts this view's LayoutParams to this parent's type
        return '%s<%s android:layout_width="match_parent" android:layout_height="wrap_content">\n%s\n%s</%s>'%(ind,w_,viewxml0(lname,i,ty,inc,ind+'    ',bigmode),ind,w_)
    return viewxml0(lname,i,ty,inc,ind,bigmode)
def viewxml0(lname,i,ty,inc,ind,bigmode):
    a=[]
    idattr='@android:id/'+i[8:] if i.startswith('android:') else '@+id/'+i
    if ty=='INCLUDE':
        return '%s<include layout="@layout/%s" android:id="%s" android:layout_width="match_parent" android:layout_height="wrap_content"/>'%(ind,inc,idattr)
    s=short(ty); t=tag(ty)
    h='wrap_content'; extra=''
    if s in BIG:
        if bigmode=='weight': h='0dp'; extra+=' android:layout_weight="1"'
        else: h='240dp'
    if s=='RecyclerView': extra+=' app:layoutManager="androidx.recyclerview.widget.LinearLayoutManager"'
    if s in ('View',) : h='1dp'
    if s=='FragmentContainerView':
        if lname in NAV and i=='nav_host_fragment':
            extra+=' android:name="androidx.navigation.fragment.NavHostFragment" app:defaultNavHost="true"'
            if lname=='activity_phone_verify': extra+=' app:navGraph="@xml/shared_login_nav_graph"'
        if (lname,i) in MAPFRAG: extra+=' android:name="com.google.android.gms.maps.SupportMapFragment"'
    elif (lname,i) in MAPFRAG:
        t='androidx.fragment.app.FragmentContainerView'; extra+=' android:name="com.google.android.gms.maps.SupportMapFragment"'
        if bigmode=='weight': h='0dp'; extra+=' android:layout_weight="1"'
        else: h='240dp'
    if s=='NavigationView' and lname=='activity_main_maps': extra+=' android:layout_gravity="start"'
    isbtn=re.search(r'(^|_)(btn|button)|^btn[A-Z]|Button$|Btn$',i) is not None
    if s in ('TextView','Button','MaterialButton','MaterialTextView','AppCompatTextView','CheckBox','RadioButton'):
        if i in strings: extra+=' android:text="@string/%s"'%i
        elif isbtn and s in ('Button','MaterialButton'): LABELS[i]=1; extra+=' android:text="@string/label_%s"'%i
    if isbtn and s in ('LinearLayout','FrameLayout','RelativeLayout','ConstraintLayout','CardView','MaterialCardView','LinearLayoutCompat'):
        LABELS[i]=1
        return '%s<%s android:id="%s" android:layout_width="%s" android:layout_height="%s"%s>\n%s    <TextView android:layout_width="wrap_content" android:layout_height="wrap_content" android:padding="12dp" android:text="@string/label_%s"/>\n%s</%s>'%(ind,t,idattr,'match_parent',h,extra,ind,i,ind,t)
    w='match_parent'
    if s in HELPER:
        if s=='Guideline': extra+=' android:orientation="horizontal"'
        w='wrap_content'
    return '%s<%s android:id="%s" android:layout_width="%s" android:layout_height="%s"%s/>'%(ind,t,idattr,w,h,extra)
HDR='<?xml version="1.0" encoding="utf-8"?>\n'
NS=' xmlns:android="http://schemas.android.com/apk/res/android" xmlns:app="http://schemas.android.com/apk/res-auto"'
os.makedirs(RES+'/layout',exist_ok=True)
defined_ids=set()
LABELS={}
for lname,lay in sorted(layouts.items()):
    root=FIX.get(lay['root'] or 'android.widget.LinearLayout',lay['root'] or 'android.widget.LinearLayout')
    views=[(i,v[0],v[1]) for i,v in lay['views'].items() if i!=lay['rootid']]
    rs=short(root); rt=tag(root)
    rootid=' android:id="@+id/%s"'%lay['rootid'] if lay['rootid'] else ''
    if lname in ('activity_feedback_details','activity_feedback_records','feedback_item'): rootid+=' android:tag="layout/%s_0"'%lname
    if lay['rootid']: defined_ids.add(lay['rootid'])
    for i,_,_ in views: defined_ids.add(i)
    hasbig=any(short(ty)in BIG or (lname,i) in MAPFRAG for i,ty,inc in views if ty!='INCLUDE')
    out=[]
    rootattrs=''
    if rs=='LinearLayout' or rs=='LinearLayoutCompat': rootattrs=' android:orientation="vertical"'
    if rs=='DrawerLayout':
        pass
    if not views:
        out.append('<%s%s%s android:layout_width="match_parent" android:layout_height="%s"%s/>'%(rt,NS,rootid,'match_parent' if not lname.startswith(('item','layout_','adapter','view_item')) else 'wrap_content',rootattrs))
    else:
        roothe='match_parent' if lname.startswith(('activity','fragment','dialog','view_','hk_','layout_fragment')) or hasbig else 'wrap_content'
        out.append('<%s%s%s android:layout_width="match_parent" android:layout_height="%s"%s>'%(rt,NS,rootid,roothe,rootattrs))
        helpers=[v for v in views if v[1]!='INCLUDE' and short(v[1]) in HELPER and rs=='ConstraintLayout']
        main=[v for v in views if v not in helpers]
        navs=[v for v in main if short(v[1])=='NavigationView' and rs=='DrawerLayout']
        main=[v for v in main if v not in navs]
        def rank(v):
            i,ty,inc=v; s_=short(ty) if ty!='INCLUDE' else ''; l=i.lower()
            if 'Toolbar' in s_ or s_=='AppBarLayout' or 'toolbar' in l or 'appbar' in l: return 0
            if s_=='BottomNavigationView' or 'bottom_nav' in l or 'bottomnav' in l or l.startswith('tab_') or 'fab' in l.split('_')[:3] or s_ in ('FloatingActionButton','ExtendedFloatingActionButton'): return 3
            if s_ in BIG or (lname,i) in MAPFRAG: return 2
            return 1
        main=sorted(main,key=rank)
        if rs in ('LinearLayout','LinearLayoutCompat','RadioGroup'):
            for i,ty,inc in main: out.append(viewxml(lname,i,ty,inc,'    ','weight' if roothe=='match_parent' else 'fixed'))
        else:
            if rs in SCROLLS or not hasbig:
                if rs not in SCROLLS and roothe=='match_parent':
                    out.append('    <ScrollView android:layout_width="match_parent" android:layout_height="match_parent">'); ind='        '; close=['    </ScrollView>']
                else: ind='    '; close=[]
                out.append(ind+'<LinearLayout android:layout_width="match_parent" android:layout_height="wrap_content" android:orientation="vertical">')
                for i,ty,inc in main: out.append(viewxml(lname,i,ty,inc,ind+'    ','fixed'))
                out.append(ind+'</LinearLayout>'); out+=close
            else:
                out.append('    <LinearLayout android:layout_width="match_parent" android:layout_height="match_parent" android:orientation="vertical">')
                for i,ty,inc in main: out.append(viewxml(lname,i,ty,inc,'        ','weight'))
                out.append('    </LinearLayout>')
        for i,ty,inc in helpers+navs: out.append(viewxml(lname,i,ty,inc,'    ','fixed'))
        out.append('</%s>'%rt)
    open(RES+'/layout/%s.xml'%lname,'w').write(HDR+'\n'.join(out)+'\n')
json.dump(sorted(defined_ids),open(WK+'/layout_ids.json','w'))
print(len(layouts),'layouts',len(defined_ids),'ids')

def lab(i):
    ws=[w for w in re.split(r'_|(?<=[a-z0-9])(?=[A-Z])',i) if w and w.lower() not in ('btn','button','hk','vn','tv','ll')] or [i]
    t=' '.join(w.lower() for w in ws); return t[:1].upper()+t[1:]
open(RES+'/values/strings_labels.xml','w').write('<?xml version="1.0" encoding="utf-8"?>\n<!-- labels of the buttons that no code sets a text on -->\n<resources>\n'+''.join('    <string name="label_%s">%s</string>\n'%(i,lab(i)) for i in sorted(LABELS))+'</resources>\n')
print('labels',len(LABELS))
