#!/usr/bin/env python3
"""Fixed point: which files of src/main/java compile against the build's classpath + R + stubs/sdk.
usage: fixpoint.py REPO [--write]   (REPO must have had `mvn -q generate-sources` run so target/ holds R and aar classes)
Writes REPO/target/fixpoint/{excluded.txt,errors-*.txt}; with --write, rewrites <build.excludes> in REPO/pom.xml."""
import os, re, subprocess, sys, collections, shutil
repo = os.path.abspath(sys.argv[1]); write = '--write' in sys.argv
src = os.path.join(repo, 'src/main/java'); out = os.path.join(repo, 'target/fixpoint'); os.makedirs(out, exist_ok=True)
subprocess.run(['mvn', '-q', 'dependency:build-classpath', '-Dmdep.outputFile=' + out + '/cp.txt', '-DincludeScope=compile'], cwd=repo, check=True, stdout=subprocess.DEVNULL)
cp = [p for p in open(out + '/cp.txt').read().strip().split(':') if p.endswith('.jar')]
cp.append(os.path.join(repo, 'target/classes-aar'))
# aar classes: unzip once into target/classes-aar
aarc = os.path.join(repo, 'target/classes-aar')
stamp = os.path.join(aarc, '.stamp')
if not os.path.exists(stamp) or os.path.getmtime(stamp) < os.path.getmtime(os.path.join(repo, 'pom.xml')):
    shutil.rmtree(aarc, ignore_errors=True); os.makedirs(aarc); open(stamp, 'w').close()
    for d, _, fs in os.walk(os.path.join(repo, 'target/aars')):
        for f in fs:
            if f == 'classes.jar': subprocess.run(['unzip', '-qo', os.path.join(d, f), '-d', aarc])
files = set()
for d, _, fs in os.walk(src):
    for f in fs:
        if f.endswith('.java'): files.add(os.path.relpath(os.path.join(d, f), src))
extra = []
for d in [os.path.join(repo, 'target/generated-sources/r'), os.path.join(repo, 'stubs/sdk')]:
    for dd, _, fs in os.walk(d):
        extra += [os.path.join(dd, f) for f in fs if f.endswith('.java')]
kt = sorted(os.path.relpath(os.path.join(d, f), src) for d, _, fs in os.walk(src) for f in fs if f.endswith('.kt'))
# Java files that use Kotlin classes: the Kotlin classes of the last `mvn compile` (target/classes) go on the classpath
ktc = os.path.join(out, 'kt-classes'); shutil.rmtree(ktc, ignore_errors=True)
for f in kt:
    d = os.path.join(repo, 'target/classes', os.path.dirname(f)); base = os.path.basename(f)[:-3]
    if os.path.isdir(d):
        for c in os.listdir(d):
            if c.endswith('.class') and (c == base + '.class' or c.startswith(base + '$') or c.startswith(base + 'Kt')):
                os.makedirs(os.path.join(ktc, os.path.dirname(f)), exist_ok=True); shutil.copy(os.path.join(d, c), os.path.join(ktc, os.path.dirname(f)))
if os.path.isdir(ktc): cp.append(ktc)
excluded = set(); it = 0
if os.environ.get('FIXPOINT_SEED'):
    # Start from the last fixed point (target/fixpoint/excluded.txt) less the files or folder/** patterns
    # listed in the FIXPOINT_SEED file: a short run after a change that brings only those files in.
    def hit(f, pats): return any(f == p or (p.endswith('/**') and f.startswith(p[:-2])) for p in pats)
    last = [l.strip() for l in open(out + '/excluded.txt') if l.strip()]
    tries = [l.strip() for l in open(os.environ['FIXPOINT_SEED']) if l.strip()]
    excluded = {f for f in files if hit(f, last) and not hit(f, tries)}
errre = re.compile(r'^(/[^:]+\.java):\d+: error:')
while True:
    it += 1
    inc = sorted(files - excluded)
    open(out + '/args.txt', 'w').write('\n'.join(os.path.join(src, f) for f in inc) + '\n' + '\n'.join(extra) + '\n')
    shutil.rmtree(out + '/classes', ignore_errors=True)
    r = subprocess.run(['javac', '-J-Xmx' + os.environ.get('FIXPOINT_XMX', '6g'), '-proc:none', '-implicit:none', '-nowarn', '-encoding', 'UTF-8', '-Xmaxerrs', '1000000',
                        '-d', out + '/classes', '-cp', ':'.join(cp), '@' + out + '/args.txt'], capture_output=True, text=True)
    open(out + '/errors-%d.txt' % it, 'w').write(r.stderr)
    bad = set()
    for line in r.stderr.splitlines():
        m = errre.match(line)
        if m:
            p = m.group(1)
            if p.startswith(src + '/'): bad.add(os.path.relpath(p, src))
            else: print('error outside src/main/java:', line)
    print('iteration', it, 'compiled', len(inc), 'files with errors', len(bad), flush=True)
    if r.returncode == 0: break
    if not bad:
        print(r.stderr[-3000:]); sys.exit(1)
    excluded |= bad
# compress: a folder whose every file is excluded -> folder/**
def patterns():
    alldirs = collections.defaultdict(set)
    for f in files: 
        parts = f.split('/')
        for i in range(1, len(parts)): alldirs['/'.join(parts[:i])].add(f)
    full = {d for d, fs in alldirs.items() if fs <= excluded}
    pats = set()
    for f in excluded:
        parts = f.split('/'); top = None
        for i in range(1, len(parts)):
            if '/'.join(parts[:i]) in full: top = '/'.join(parts[:i]); break
        pats.add(top + '/**' if top else f)
    return sorted(pats)
def write_pom(pats):
    p = os.path.join(repo, 'pom.xml'); s = open(p).read()
    body = ''.join('\n      %s,' % x for x in pats).rstrip(',')
    s = re.sub(r'<build\.excludes>.*?</build\.excludes>', '<build.excludes>' + body + '\n    </build.excludes>', s, flags=re.S)
    open(p, 'w').write(s)
kt_out = set(kt)
if '--kotlin' in sys.argv:
    # kotlinc through maven: leave out each .kt file that has errors until the rest compiles
    kt_out = set()
    while True:
        write_pom(patterns() + sorted(kt_out))
        r = subprocess.run(['mvn', '-q', 'compile'], cwd=repo, capture_output=True, text=True)
        bad = set(m.group(1) for m in re.finditer(r'generated-sources/main/([^:]+\.kt):\d+', r.stdout + r.stderr)) - kt_out
        print('kotlin pass: files with errors', len(bad), flush=True)
        if r.returncode == 0 or not bad: break
        kt_out |= bad
pats = patterns() + sorted(kt_out)
open(out + '/excluded.txt', 'w').write('\n'.join(pats) + '\n')
print('excluded files', len(excluded), 'of', len(files), '; kotlin left out', len(kt_out), 'of', len(kt), '; patterns', len(pats))
if write or '--kotlin' in sys.argv:
    write_pom(pats)
