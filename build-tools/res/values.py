import os; S=os.path.dirname(os.path.abspath(__file__)); WK=os.environ.get('RESGEN_WORK','target/res-gen'); G=os.environ.get('RESGEN_GAPS','../shared/notes/gaps'); os.makedirs(WK,exist_ok=True)
import re,os,json,collections,hashlib,zlib,struct
RES=os.path.abspath('src/main/res')
refs=json.load(open(WK+'/refs.json'))
nargs=json.load(open(WK+'/strargs.json'))
lids=set(json.load(open(WK+'/layout_ids.json')))
def words(n):
    n=re.sub(r'([a-z0-9])([A-Z])',r'\1 \2',n); n=re.sub(r'([A-Z]+)([A-Z][a-z])',r'\1 \2',n)
    return [w for w in re.split(r'[_\s]+',n) if w]
NOISE={'tabbar','my','text','txt','str','string','tv','lbl','label','toast','msg','alert','dialog','hint','title','btn','format','v2','v3','v4','new','vn','hk','desc'}
def english(name):
    ws=words(name)
    ws2=list(ws)
    while len(ws2)>1 and (ws2[0].lower() in NOISE or re.fullmatch(r'v?\d+',ws2[0].lower())): ws2=ws2[1:]
    ws2=[w for w in ws2 if not re.fullmatch(r'v\d+|20\d\d',w.lower())] or ws
    ws2=[w for w in ws2 if w.lower() not in ('controller',)] or ws2
    s=' '.join(w if (w.isupper() and len(w)>1) else w.lower() for w in ws2)
    return s[:1].upper()+s[1:]
def esc(s): return s.replace('&','&amp;').replace('<','&lt;').replace("'","\\'").replace('"','\\"')
os.makedirs(RES+'/values',exist_ok=True)
# strings
keep={'app_name'}
out=['<?xml version="1.0" encoding="utf-8"?>','<resources>','    <string name="app_name">Lorvara Bike</string>']
SPECIAL=json.load(open(os.path.join(S,'special.json')))
SPECIAL.update({'cancel':'Cancel','textCancel':'Cancel','btnCancel':'Cancel','btnOk':'OK','btn_ok':'OK','textYes':'Yes','textContinue':'Continue','loading':'Loading…','text_loading':'Loading…','allow':'Allow'})
for n in sorted(set(refs['string'])-keep):
    t=SPECIAL.get(n) or english(n)
    k=nargs.get(n,0)
    if k and '%1$' not in t: t=t+': '+' '.join('%%%d$s'%(i+1) for i in range(k))
    fa='' if k else ''
    out.append('    <string name="%s">%s</string>'%(n,esc(t)))
out.append('</resources>')
open(RES+'/values/strings.xml','w').write('\n'.join(out)+'\n')
# ids
ids=sorted(i for i in set(refs['id'])|lids if ':' not in i)
open(RES+'/values/ids.xml','w').write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n'+''.join('    <item type="id" name="%s"/>\n'%i for i in ids)+'</resources>\n')
# colors
NAMED={'white':'#FFFFFFFF','black':'#FF000000','grey':'#FF9E9E9E','gray':'#FF9E9E9E','red':'#FFE53935','green':'#FF43A047','blue':'#FF1E88E5','orange':'#FFFB8C00','yellow':'#FFFDD835','purple':'#FF8E24AA','teal':'#FF00897B','pink':'#FFD81B60','brown':'#FF6D4C41','transparent':'#00000000'}
PAL=['#FF1B7F3B','#FF1E88E5','#FFFB8C00','#FF8E24AA','#FF00897B','#FFE53935','#FF5E35B1','#FF3949AB','#FF039BE5','#FF7CB342','#FFC0CA33','#FFF4511E','#FF6D4C41','#FF546E7A','#FFD81B60','#FF00ACC1']
def colorfor(n):
    m=re.search(r'(?:^|_)([0-9a-fA-F]{8}|[0-9a-fA-F]{6})(?:_|$)',n)
    if m: h=m.group(1).upper(); return '#'+('FF'+h if len(h)==6 else h)
    l=n.lower()
    if l in ('colorprimary','colorprimarydark','coloraccent'): return None
    if 'text_primary' in l or l.endswith('text') and 'button' not in l: return '#FF212121'
    if 'text_secondary' in l or 'placeholder' in l or 'disabled' in l: return '#FF757575'
    if 'text_button' in l: return '#FFFFFFFF'
    if 'border' in l or 'divider' in l: return '#FFE0E0E0'
    if re.search(r'bg_white|_bg$|background',l) and 'btn' not in l: return '#FFFFFFFF'
    m=re.search(r'grey|gray',l)
    if m:
        g=re.search(r'(\d{2,3})',l); v=int(g.group(1)) if g else 500
        lv=max(0x20,min(0xF5,int(0xF5-(v/900)*0xB0))); return '#FF%02X%02X%02X'%(lv,lv,lv)
    for k,v in NAMED.items():
        if k in l: return v
    return PAL[int(hashlib.md5(n.encode()).hexdigest(),16)%len(PAL)]
co=['<?xml version="1.0" encoding="utf-8"?>','<resources>','    <color name="colorPrimary">#FF1B7F3B</color>','    <color name="colorPrimaryDark">#FF0F5A28</color>','    <color name="colorAccent">#FFF2A900</color>']
extra_colors=json.load(open(os.path.join(S,'extra.json')))['color'] if os.path.exists(os.path.join(S,'extra.json')) else []
for n in sorted(set(refs['color'])|set(extra_colors)):
    c=colorfor(n)
    if c: co.append('    <color name="%s">%s</color>'%(n,c))
co.append('</resources>')
open(RES+'/values/colors.xml','w').write('\n'.join(co)+'\n')
# dimens
D={'grid_expected_size':'120dp','hk_dashboard_academy_card_margin':'12dp','margin_medium':'16dp','margin_small':'8dp','margin_tiny':'4dp'}
open(RES+'/values/dimens.xml','w').write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n'+''.join('    <dimen name="%s">%s</dimen>\n'%(n,D.get(n,'8dp')) for n in sorted(refs['dimen']))+'</resources>\n')
# arrays
ARR={'languages':['繁體中文','简体中文','English','日本語','Tiếng Việt'],'languages_short':['繁','简','EN','日','VI'],'prefer_languages_mapping':['zh-HK','zh-CN','en','ja','vi'],
 'booking_list_filter_value':['all','upcoming','completed','cancelled'],'feedback_itemV2':['Bike fault','Parking issue','Payment issue','App issue','Other'],
 'use_tips':['Scan the code on the bike to unlock it.','Ride and park in a designated area.','Close the lock to end the ride.']}
open(RES+'/values/arrays.xml','w').write('<?xml version="1.0" encoding="utf-8"?>\n<!-- <array>, not <string-array>: the build\'s symbol scan reads <string-array> as a string -->\n<resources>\n'+''.join('    <array name="%s">\n%s    </array>\n'%(n,''.join('        <item>%s</item>\n'%esc(x) for x in ARR.get(n,['One','Two','Three']))) for n in sorted(refs['array']))+'</resources>\n')
# styles
ST={'AlertDialogTheme':('AlertDialogTheme','ThemeOverlay.MaterialComponents.MaterialAlertDialog'),
 'RoundedBottomSheetDialog':('RoundedBottomSheetDialog','ThemeOverlay.MaterialComponents.BottomSheetDialog'),
 'Theme_Locobike_DS2026':('Theme.Locobike.DS2026','Theme.MaterialComponents.Light.NoActionBar'),
 'Theme_Locobike_Purchase2026_BupaPromoDialog':('Theme.Locobike.Purchase2026.BupaPromoDialog','ThemeOverlay.MaterialComponents.Dialog'),
 'Theme_Locobike_Wallet2026_AeonPromoDialog':('Theme.Locobike.Wallet2026.AeonPromoDialog','ThemeOverlay.MaterialComponents.Dialog')}
so=['<?xml version="1.0" encoding="utf-8"?>','<resources>']
for n in sorted(refs['style']):
    nm,par=ST.get(n,(n.replace('_','.'),'Theme.MaterialComponents.Light.NoActionBar'))
    body='        <item name="colorPrimary">@color/colorPrimary</item>\n        <item name="colorAccent">@color/colorAccent</item>\n' if 'Dialog' not in nm else ''
    so.append('    <style name="%s" parent="%s">\n%s    </style>'%(nm,par,body))
so.append('</resources>')
open(RES+'/values/styles.xml','w').write('\n'.join(so)+'\n')
# styleables
open(RES+'/values/attrs.xml','w').write('''<?xml version="1.0" encoding="utf-8"?>
<resources>
    <attr name="ratio" format="string"/>
    <declare-styleable name="BannerLayout">
        <attr name="ratio"/>
    </declare-styleable>
    <declare-styleable name="MediaImageView">
        <attr name="ratio"/>
        <attr name="trackingEventCategory" format="string"/>
    </declare-styleable>
    <declare-styleable name="SectionLayout">
        <attr name="section_action_button_label" format="string"/>
        <attr name="section_action_button_visibility" format="string"/>
        <attr name="section_title" format="string"/>
    </declare-styleable>
    <declare-styleable name="SharedWidthScaleLayout">
        <attr name="sharedDesignWidth" format="dimension"/>
        <attr name="sharedMaxScale" format="float"/>
    </declare-styleable>
    <!-- read by index: 0 button text, 1 icon, 2 show arrow, 3 show button, 4 title -->
    <declare-styleable name="WalletItemView">
        <attr name="walletButtonText" format="string"/>
        <attr name="walletIcon" format="reference"/>
        <attr name="walletShowArrow" format="boolean"/>
        <attr name="walletShowButton" format="boolean"/>
        <attr name="walletTitle" format="string"/>
    </declare-styleable>
</resources>
''')
print('strings',len(refs['string']),'ids',len(ids))
