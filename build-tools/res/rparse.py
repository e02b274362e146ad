import re,sys,collections
files={'bike':'com/lorvara/bike/R.java','assets':'com/lorvara/assets/R.java','feedback':'com/lorvara/bike/feature/feedback/R.java','aichatbot':'com/lorvara/bike/feature/aichatbot/R.java','biking':'com/lorvara/bike/feature/biking/R.java'}
def parse(path):
    t=open(path).read(); out=[]
    cur=None
    for line in t.splitlines():
        m=re.search(r'class (\w+) \{',line)
        if m and m.group(1)!='R': cur=m.group(1); continue
        m=re.search(r'static final (int\[\]|int) (\w+) = (.*);',line)
        if m: out.append((cur,m.group(2),m.group(1),m.group(3)))
    return out
