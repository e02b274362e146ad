import os; S=os.path.dirname(os.path.abspath(__file__)); WK=os.environ.get('RESGEN_WORK','target/res-gen'); G=os.environ.get('RESGEN_GAPS','../shared/notes/gaps'); os.makedirs(WK,exist_ok=True)
import re,os,json,hashlib,zlib,struct
RES=os.path.abspath('src/main/res')
refs=json.load(open(WK+'/refs.json')); extra=json.load(open(os.path.join(S,'extra.json')))
PAL=['#1B7F3B','#1E88E5','#FB8C00','#8E24AA','#00897B','#E53935','#5E35B1','#3949AB','#039BE5','#7CB342','#C0CA33','#F4511E','#6D4C41','#546E7A','#D81B60','#00ACC1']
def col(n): return PAL[int(hashlib.md5(n.encode()).hexdigest(),16)%len(PAL)]
def png(path,color,size=48):
    r,g,b=(int(color[i:i+2],16) for i in (1,3,5))
    raw=b''.join(b'\x00'+bytes([r,g,b,255])*size for _ in range(size))
    def chunk(t,d): return struct.pack('>I',len(d))+t+d+struct.pack('>I',zlib.crc32(t+d)&0xffffffff)
    data=b'\x89PNG\r\n\x1a\n'+chunk(b'IHDR',struct.pack('>IIBBBBB',size,size,8,6,0,0,0))+chunk(b'IDAT',zlib.compress(raw,9))+chunk(b'IEND',b'')
    open(path,'wb').write(data)
BITMAP=re.compile(r'^(ic_map_|logo_\w*_map$|img_geopark|loco_bike_|ic_bikefreecard$|ic_launcher)')
def shape(n):
    c=col(n); size='' if n.startswith(('bg_','shape_','selector_')) or '_bg' in n else '\n    <size android:width="24dp" android:height="24dp"/>'
    corners='\n    <corners android:radius="8dp"/>' if n.startswith('bg_') else ''
    oval='android:shape="oval" ' if ('circle' in n or 'dot' in n) else ''
    return '<?xml version="1.0" encoding="utf-8"?>\n<shape xmlns:android="http://schemas.android.com/apk/res/android" %s>\n    <solid android:color="%s"/>%s%s\n</shape>\n'%(oval.strip(),c,corners,size)
def selector(n):
    c=col(n); c2=col(n+'_on')
    return ('<?xml version="1.0" encoding="utf-8"?>\n<selector xmlns:android="http://schemas.android.com/apk/res/android">\n'
      '    <item android:state_checked="true"><shape><solid android:color="%s"/><size android:width="24dp" android:height="24dp"/></shape></item>\n'
      '    <item android:state_selected="true"><shape><solid android:color="%s"/><size android:width="24dp" android:height="24dp"/></shape></item>\n'
      '    <item><shape><solid android:color="%s"/><size android:width="24dp" android:height="24dp"/></shape></item>\n</selector>\n')%(c2,c2,c)
def anim_list(n):
    return ('<?xml version="1.0" encoding="utf-8"?>\n<animation-list xmlns:android="http://schemas.android.com/apk/res/android" android:oneshot="false">\n'
      '    <item android:duration="300"><shape><solid android:color="%s"/><size android:width="24dp" android:height="24dp"/></shape></item>\n'
      '    <item android:duration="300"><shape><solid android:color="%s"/><size android:width="24dp" android:height="24dp"/></shape></item>\n</animation-list>\n')%(col(n),col(n+'x'))
os.makedirs(RES+'/drawable',exist_ok=True); os.makedirs(RES+'/mipmap',exist_ok=True)
for n in sorted(set(refs['drawable'])|set(extra['drawable'])):
    if BITMAP.match(n): png(RES+'/drawable/%s.png'%n,col(n)); continue
    if n.startswith('animate_') or n.endswith('_anim'): x=anim_list(n)
    elif 'selector' in n or n.endswith(('_state','_states','_checked','_toggle')): x=selector(n)
    else: x=shape(n)
    open(RES+'/drawable/%s.xml'%n,'w').write(x)
for n in extra['drawable_png']: png(RES+'/drawable/%s.png'%n,col(n))
for n in sorted(refs['mipmap']): png(RES+'/mipmap/%s.png'%n,col(n),96)
print(len(os.listdir(RES+'/drawable')),len(os.listdir(RES+'/mipmap')))
