#!/usr/bin/env python3
"""Generate src/main/res for every Android resource the code under src/main/java references.

usage: python3 genres.py <repo-dir> [--aar-res DIR ...] [--aar-root DIR] [--no-mend] [--check]
                         [--aapt-check] [--report FILE]

 1. mends obfuscated qualifiers on aapt-generated R classes (R.d.x, R.Id.x, R.Drawable2.x, ...) and
    R classes imported under another name (unnamed.AppResources2, com.x.R.ResourceIds, ...)
    to the aapt names, inferring the resource type from usage;
 2. collects every R.<type>.<name> reference (and numeric ids written in code, and the values of
    the hand-written R.java files), skipping names the AAR res dirs already define;
 3. writes src/main/res: values/*.xml, layouts with the views the code looks up (of the cast types),
    placeholder PNGs, anims, raw, xml, and values/public.xml pinning hand-written R values and
    numeric ids written in code; a file of src/main/res-hand/<type>/ replaces the generated one of its name, and
    an entry of src/main/res-hand/values/*.xml the generated entry of its type and name;
 4. --aapt-check runs aapt into /tmp/genres-rout and reports every referenced R field it does not
    generate, and every pinned id that does not come out at its pinned value.
"""
import argparse
import collections
import hashlib
import os
import re
import shutil
import struct
import subprocess
import sys
import xml.etree.ElementTree as ET
import zlib

STD_TYPES = {'anim', 'animator', 'array', 'attr', 'bool', 'color', 'dimen', 'drawable', 'font', 'fraction',
             'id', 'integer', 'interpolator', 'layout', 'menu', 'mipmap', 'plurals', 'raw', 'string', 'style',
             'styleable', 'transition', 'xml'}
APP_PACKAGE = 'com.syvero.hotel'
FRAMEWORK_RES = '/usr/share/android-framework-res/framework-res.apk'
STYLE_REAL = {}
STYLEABLE_ATTRS = {}
COMPATIBLE = {'drawable': ('mipmap',), 'mipmap': ('drawable',), 'anim': ('animator',), 'animator': ('anim',)}
# A layout or drawable number of an older build whose type byte no type of this build owns: the file goes under a
# file type the project doesn't name (pinned to that byte); the framework loads a layout or drawable by its file.
SPARE_VALUE_TYPE = 'integer'
SPARE_FILE_TYPES = ('menu', 'transition', 'xml', 'interpolator', 'animator')

# ---------------------------------------------------------------------------------------------- source text

def blank_comments_strings(text):
    """Same length as text: comments become spaces, string/char literal contents become spaces."""
    out = list(text)
    i, n = 0, len(text)
    while i < n:
        c = text[i]
        if c == '/' and i + 1 < n and text[i + 1] == '/':
            j = text.find('\n', i)
            j = n if j < 0 else j
            for k in range(i, j):
                out[k] = ' '
            i = j
        elif c == '/' and i + 1 < n and text[i + 1] == '*':
            j = text.find('*/', i + 2)
            j = n if j < 0 else j + 2
            for k in range(i, j):
                if out[k] != '\n':
                    out[k] = ' '
            i = j
        elif c == '"' and text.startswith('"""', i):
            j = text.find('"""', i + 3)
            j = n if j < 0 else j + 3
            for k in range(i + 3, j - 3):
                if out[k] != '\n':
                    out[k] = ' '
            i = j
        elif c in '"\'':
            j = i + 1
            while j < n and text[j] != c and text[j] != '\n':
                if text[j] == '\\':
                    out[j] = ' '
                    j += 1
                out[j] = ' ' if j < n else None
                j += 1
            i = j + 1
        else:
            i += 1
    return ''.join(x if x is not None else ' ' for x in out)


class Src:
    def __init__(self, path, rel):
        self.path, self.rel = path, rel
        self.kotlin = path.endswith('.kt')
        self.load()

    def load(self):
        with open(self.path, encoding='utf-8', errors='surrogateescape') as fh:
            self.text = fh.read()
        self.code = blank_comments_strings(self.text)
        m = re.search(r'^\s*package\s+([\w.]+)', self.code, re.M)
        self.pkg = m.group(1) if m else ''
        self.imports = {}
        for m in re.finditer(r'^\s*import\s+([\w.]+?)\s*;?\s*$', self.code, re.M):
            fq = m.group(1)
            self.imports[fq.rsplit('.', 1)[-1]] = fq
        r = self.imports.get('R')
        self.r_import = r[:-2] if r and r.endswith('.R') else None
        self._classes = None

    def classes(self):
        """[(start, end, name)] spans of class bodies (by brace matching)."""
        if self._classes is None:
            spans = []
            for m in re.finditer(r'\b(?:class|interface|object)\s+(\w+)[^;{]*\{', self.code):
                start = m.end() - 1
                depth, i = 0, start
                while i < len(self.code):
                    ch = self.code[i]
                    if ch == '{':
                        depth += 1
                    elif ch == '}':
                        depth -= 1
                        if depth == 0:
                            break
                    i += 1
                spans.append((start, i, m.group(1)))
            # anonymous classes: new X(...) {
            for m in re.finditer(r'\bnew\s+[\w.<>, ?]+\([^;{}]*?\)\s*\{', self.code):
                start = m.end() - 1
                depth, i = 0, start
                while i < len(self.code):
                    ch = self.code[i]
                    if ch == '{':
                        depth += 1
                    elif ch == '}':
                        depth -= 1
                        if depth == 0:
                            break
                    i += 1
                spans.append((start, i, '<anon>'))
            self._classes = spans
        return self._classes

    def class_chain(self, pos):
        """Class spans containing pos, innermost first."""
        c = [s for s in self.classes() if s[0] <= pos <= s[1]]
        c.sort(key=lambda s: s[1] - s[0])
        return c

    def innermost_named_class(self, pos):
        for s in self.class_chain(pos):
            if s[2] != '<anon>':
                return s
        return None


def load_sources(repo):
    srcs = []
    for root in ('src/main/java', 'src/main/kotlin'):
        base = os.path.join(repo, root)
        for d, _, files in os.walk(base):
            for f in files:
                if f.endswith('.java') or f.endswith('.kt'):
                    p = os.path.join(d, f)
                    srcs.append(Src(p, os.path.relpath(p, repo)))
    srcs.sort(key=lambda s: s.rel)
    return srcs

# ------------------------------------------------------------------------------------------- call context

def enclosing_call(code, pos):
    """Innermost call whose argument list holds pos: (name, receiver_text, open_paren, arg_index) or None."""
    depth, i, commas = 0, pos - 1, 0
    lim = max(0, pos - 800)
    while i >= lim:
        ch = code[i]
        if ch in ')]':
            depth += 1
        elif ch in '([':
            if depth == 0:
                if ch == '[':
                    return None
                j = i - 1
                while j >= 0 and code[j] in ' \t\n':
                    j -= 1
                k = j
                while k >= 0 and (code[k].isalnum() or code[k] in '_$'):
                    k -= 1
                name = code[k + 1:j + 1]
                # generic call: findViewById<TextView>(...)
                if not name and j >= 0 and code[j] == '>':
                    g = code.rfind('<', max(0, j - 120), j)
                    if g > 0:
                        k = g - 1
                        while k >= 0 and (code[k].isalnum() or code[k] in '_$'):
                            k -= 1
                        name = code[k + 1:g]
                recv = code[max(0, k - 60):k + 1]
                if k >= 0 and code[k] == '@':
                    name = '@' + name
                return name, recv, i, commas
            depth -= 1
        elif ch in ';{}' and depth == 0:
            return None
        elif ch == ',' and depth == 0:
            commas += 1
        i -= 1
    return None


def call_args(code, open_paren):
    """Top-level argument texts of the call whose '(' is at open_paren."""
    depth, i, start, args = 0, open_paren + 1, open_paren + 1, []
    while i < len(code):
        ch = code[i]
        if ch in '([{':
            depth += 1
        elif ch in ')]}':
            if depth == 0:
                args.append(code[start:i])
                break
            depth -= 1
        elif ch == ',' and depth == 0:
            args.append(code[start:i])
            start = i + 1
        elif ch == ';':
            break
        i += 1
    return [a.strip() for a in args]


CALL_TYPES = [
    ('id', r'findViewById|findView|findViewWithTag|getView|bindView|\$|viewById|setId|@BindView|@InjectView|@OnClick|@OnLongClick|'
           r'@OnItemClick|@OnCheckedChanged|@OnTextChanged|@OnTouch|@BindViews|@OnEditorAction|@OnFocusChange|check|'
           r'replace|add|addRule|setTag|getTag|setOnClickListener|setVisibility|findViewHolderForId|setLabelFor|'
           r'getChildById|setNextFocusDownId|setClickListener|setViewVisibility|setTextViewText|setOnClickPendingIntent|'
           r'setImageViewResource'),
    ('layout', r'setContentView|inflate|setLayoutResource|setEmptyView|createView|setDropDownViewResource|'
               r'setCustomView|RemoteViews|setView|setContentLayout|setLayoutId'),
    ('drawable', r'setImageResource|getDrawable|decodeResource|setCompoundDrawablesWithIntrinsicBounds|setIcon|'
                 r'setSmallIcon|placeholder|error|setButtonDrawable|setSelector|setBackgroundResource|setLeftIcon|'
                 r'setRightIcon|setDrawable|setLeftImage|setRightImage|setHeader|setupHeader|setButtons|setButtonsWithRightTitle|setImage|loadInto|'
                 r'setPlaceholder|setDefaultImage|showImageOnLoading|showImageOnFail|showImageForEmptyUri|fallback|'
                 r'setOverlayImage|setFailureImage|setPlaceholderImage|setTextCursorDrawable|setDividerDrawable|'
                 r'setThumb|setProgressDrawable|setIndicator|setLargeIcon|setStatusBarIcon|setImageBitmap|getBitmap'),
    ('string', r'getString|setText|getText|setTitle|setMessage|showToast|makeText|setHint|setPositiveButton|'
               r'setNegativeButton|setNeutralButton|setContentTitle|setContentText|setTicker|showShortToast|'
               r'showLongToast|show|setLabel|setSubTitle|setConfirmText|setCancelText|setRightText|setLeftText|'
               r'setTitleText|setEmptyText|setTips|setContent|getQuantityString|setDesc|setHintText|toast|setBtnText'),
    ('color', r'getColor|setTextColor|setBackgroundColor|getColorStateList|setColorSchemeResources|setColorFilter|'
              r'setIndicatorColor|setDividerColor|setStrokeColor|setStatusBarColor|setLineColor|setTint|'
              r'setColorRes|setSelectedColor|setUnselectedColor|setTextColorRes'),
    ('dimen', r'getDimension|getDimensionPixelSize|getDimensionPixelOffset'),
    ('anim', r'overridePendingTransition|loadAnimation|setCustomAnimations|loadAnimator|setInAnimation|'
             r'setOutAnimation|loadInterpolator|startActivityWithAnim'),
    ('style', r'setWindowAnimations|setStyle|setTheme|setAnimationStyle|ContextThemeWrapper|setTextAppearance|setDialogStyle'),
    ('array', r'getStringArray|getIntArray|obtainTypedArray|getTextArray'),
    ('raw', r'openRawResource|openRawResourceFd|create'),
    ('xml', r'getXml|getAnimation'),
    ('integer', r'getInteger'),
    ('bool', r'getBoolean'),
    ('font', r'getFont'),
    ('plurals', r'getQuantityString|getQuantityText'),
    ('attr', r'resolveAttribute'),
]
CALL_TYPE_RE = [(t, re.compile(r'^(?:' + p + r')$')) for t, p in CALL_TYPES]
TYPED_ARRAY_GETTERS = {'getBoolean', 'getInt', 'getInteger', 'getFloat', 'getColor', 'getDimension',
                       'getDimensionPixelSize', 'getDimensionPixelOffset', 'getString', 'getText', 'getResourceId',
                       'getDrawable', 'hasValue', 'getLayoutDimension', 'getColorStateList', 'getFraction',
                       'getNonResourceString', 'getTextArray', 'peekValue', 'getValue', 'getType', 'getFont'}


def infer_type(src, pos, end, name=''):
    """Resource type implied by how the reference at code[pos:end] is used; None if unknown."""
    code = src.code
    before = code[max(0, pos - 120):pos]
    after = code[end:end + 60]
    if re.search(r'\bcase\s*$', before):
        return 'id'
    if re.search(r'getId\(\)\s*(==|!=)\s*$', before) or re.match(r'\s*(==|!=)\s*[\w.]*getId\(\)', after):
        return 'id'
    if re.search(r'getCheckedRadioButtonId\(\)\s*(==|!=)\s*$', before):
        return 'id'
    if re.search(r'windowAnimations\s*=\s*$', before):
        return 'style'
    if re.search(r'<img src=\'?$', before):
        return 'drawable'
    call = enclosing_call(code, pos)
    if not call:
        return None
    cname, recv, op, argi = call
    if cname == 'obtainStyledAttributes':
        args = call_args(code, op)
        # (attrs, int[] styleable, defStyleAttr, defStyleRes) or (int[] styleable) or (resid, int[])
        if len(args) == 1 or (len(args) >= 2 and argi == 1) or (len(args) == 2 and argi == 1):
            return 'styleable'
        if len(args) == 4 and argi == 2:
            return 'attr'
        if len(args) == 4 and argi == 3:
            return 'style'
        if len(args) == 2 and argi == 0:
            return 'style'
        return 'styleable'
    if cname in TYPED_ARRAY_GETTERS and argi == 0:
        args = call_args(code, op)
        r = recv.rstrip()
        on_resources = re.search(r'(getResources\(\)|[Rr]esources|\bres|getContext\(\)|context|mContext|'
                                 r'ContextCompat|ResourcesCompat|getActivity\(\)|\bthis|[Cc]tx|Utils?)\s*\.\s*$', r)
        if (len(args) >= 2 or re.search(r'(\ba|[Aa]rray|ta|[Aa]ttrs?|typed\w*|t[a-z]*Array\w*)\s*\.\s*$', r)) \
                and not on_resources and not (cname in ('getColor', 'getDrawable', 'getColorStateList')
                                              and len(args) == 2 and re.search(r'getTheme|theme|null', args[1])):
            return 'styleable'
        if cname == 'getBoolean':
            return 'bool'
        if cname in ('getInt', 'getInteger'):
            return 'integer'
        if cname in ('getText', 'getString'):
            return 'string'
    if re.search(r'Fragment$', cname) and re.search(r'Controller|Manager|Helper|Util', recv):
        return 'id'
    if cname in ('replace', 'add') and argi != 0:
        return None
    if cname in ('setTag', 'getTag') and argi != 0:
        return None
    if cname == 'setEmptyView' and argi != 0:
        return None
    if cname == 'addRule' and argi == 0:
        return None
    if re.fullmatch(r'Dialog|AlertDialog|\w*Dialog|Builder|PopupWindow|\w*Popup\w*', cname) and argi == 1:
        return 'style'
    if cname == 'create' and not re.search(r'MediaPlayer\s*\.\s*$', recv):
        return None
    if cname in ('getString', 'getText', 'setText') and argi != 0:
        return None
    if cname == 'inflate' and argi != 0 and re.search(r'View\s*\.\s*$', recv) is None \
            and not (argi == 1 and not recv.rstrip().endswith('.')):
        return None
    if cname == 'inflate' and re.search(r'View\s*\.\s*$', recv) and argi != 1:
        return None
    if cname == 'getColor' and re.search(r'ContextCompat\s*\.\s*$', recv) and argi != 1:
        return None
    if cname == 'getDrawable' and re.search(r'(ContextCompat|ResourcesCompat|AppCompatResources)\s*\.\s*$', recv) \
            and argi == 0 and 'ResourcesCompat' not in recv:
        return None
    for t, rx in CALL_TYPE_RE:
        if rx.match(cname):
            if t == 'raw' and cname == 'create' and argi != 1:
                return None
            return t
    return None

# ---------------------------------------------------------------------------------------- hand-written R

HANDR_TYPE_HINTS = [('styleable', r'styleable'), ('layout', r'layout'), ('drawable', r'drawable'),
                    ('mipmap', r'mipmap'), ('color', r'colou?r'), ('string', r'str'), ('dimen', r'dimen'),
                    ('style', r'style'), ('anim', r'anim'), ('attr', r'attr'), ('id', r'^ids?\d*$|^idres|^viewid'),
                    ('array', r'array'), ('raw', r'raw'), ('xml', r'xml'), ('integer', r'integer'),
                    ('bool', r'bool'), ('font', r'font'), ('menu', r'menu'), ('plurals', r'plural')]


def name_hint_type(qual):
    q = qual.lower()
    for t, rx in HANDR_TYPE_HINTS:
        if re.search(rx, q):
            return t
    return None


class HandR:
    """A hand-written R.java: {inner class: {field: value or [values]}}."""

    def __init__(self, src):
        self.src, self.pkg = src, src.pkg
        self.classes = collections.OrderedDict()
        code = src.code
        for m in re.finditer(r'\bclass\s+(\w+)\s*\{', code):
            if m.group(1) == 'R':
                continue
            start = m.end()
            depth, i = 1, start
            while depth and i < len(code):
                depth += {'{': 1, '}': -1}.get(code[i], 0)
                i += 1
            body = code[start:i]
            fields = collections.OrderedDict()
            for f in re.finditer(r'int\s*(\[\])?\s+(\w+)\s*=\s*(new\s+int\s*\[\s*\]\s*)?(\{[^}]*\}|[^;]+);', body):
                val = f.group(4).strip()
                if f.group(1):
                    fields[f.group(2)] = [v.strip() for v in val.strip('{}').split(',') if v.strip()]
                else:
                    fields[f.group(2)] = val
            self.classes[m.group(1)] = fields

    def type_of(self, qual):
        return name_hint_type(qual)

    def has(self, qual, name):
        return name in self.classes.get(qual, {})


def parse_int(v, consts):
    v = v.strip()
    if re.fullmatch(r'0[xX][0-9a-fA-F]+', v):
        return int(v, 16)
    if re.fullmatch(r'\d+', v):
        return int(v)
    m = re.fullmatch(r'(?:(\w+)\.)?(\w+)', v)
    if m and m.group(2) in consts:
        return consts[m.group(2)]
    return None

# ------------------------------------------------------------------------------------------------ scanning

REF_RE = re.compile(r'(?<![\w.$])((?:[a-z_]\w*\.)+)?R\.(\w+)\.\s*(\w+)\b')
NUM_RE = re.compile(r'(?<![\w.])(21[34]\d{7}|0x7[fF][0-9a-fA-F]{6})(?![\w.])')


class Ref:
    __slots__ = ('src', 'pos', 'end', 'rpkg', 'qual', 'name', 'type', 'num', 'hand')

    def __init__(self, src, pos, end, rpkg, qual, name, num=None):
        self.src, self.pos, self.end, self.rpkg, self.qual, self.name = src, pos, end, rpkg, qual, name
        self.type, self.num, self.hand = None, num, None


class Project:
    def __init__(self, repo):
        self.repo = repo
        self.srcs = load_sources(repo)
        self.handr = {}
        for s in self.srcs:
            if os.path.basename(s.path) == 'R.java':
                self.handr[s.pkg] = HandR(s)
        self.classes = {}      # fq class name -> Src
        self.pkgs = set()
        for s in self.srcs:
            self.pkgs.add(s.pkg)
            base = os.path.basename(s.path).split('.')[0]
            self.classes.setdefault(s.pkg + '.' + base, s)
            for m in re.finditer(r'\b(?:class|interface|object)\s+(\w+)', s.code):
                self.classes.setdefault(s.pkg + '.' + m.group(1), s)

    def r_package(self, src, prefix):
        if prefix:
            return prefix.rstrip('.')
        if src.r_import:
            return src.r_import
        return src.pkg

    def scan_refs(self):
        refs = []
        for s in self.srcs:
            if os.path.basename(s.path) == 'R.java' and s.pkg in self.handr:
                continue
            for m in REF_RE.finditer(s.code):
                prefix = m.group(1)
                if prefix and prefix.rstrip('.') == 'android':
                    continue
                if prefix and not re.fullmatch(r'(?:[a-z_]\w*\.)+', prefix):
                    continue
                rpkg = self.r_package(s, prefix)
                r = Ref(s, m.start(), m.end(), rpkg, m.group(2), m.group(3))
                if rpkg in self.handr:
                    r.hand = self.handr[rpkg]
                refs.append(r)
        return refs

    def scan_numbers(self):
        nums = []
        for s in self.srcs:
            if os.path.basename(s.path) == 'R.java' and s.pkg in self.handr:
                continue
            for m in NUM_RE.finditer(s.code):
                v = int(m.group(1), 16) if m.group(1).lower().startswith('0x') else int(m.group(1))
                if not (0x7f010000 <= v <= 0x7f2fffff) or (v & 0xffff) > 0x7fff:
                    continue
                nums.append(Ref(s, m.start(), m.end(), None, None, None, num=v))
        return nums

# ------------------------------------------------------------------------------------------------- mending

def mend(project, log):
    """Mend R aliases and non-aapt qualifiers in the sources. Returns number of files changed."""
    edits = collections.defaultdict(list)      # src -> [(start, end, replacement)]
    # (a) R classes imported under another name: import unnamed.X; ... X.<type>.<name>
    for s in project.srcs:
        added_import = False
        for simple, fq in list(s.imports.items()):
            if simple == 'R' or fq in project.classes:
                continue
            nested = bool(re.fullmatch(r'[\w.]+\.R\.\w+', fq))
            if nested:
                uses = list(re.finditer(r'(?<![\w.])' + re.escape(simple) + r'\.(\w+)\b(?!\s*\()', s.code))
                rpkg = fq[:-(len(simple) + 3)]
            else:
                if not fq.startswith('unnamed.'):
                    continue
                uses = list(re.finditer(r'(?<![\w.])' + re.escape(simple) + r'\.(\w+)\.(\w+)\b', s.code))
                if not uses or not all(u.group(1) in STD_TYPES for u in uses):
                    continue
                rpkg = 'unnamed'
            m = re.search(r'^[ \t]*import\s+' + re.escape(fq) + r'\s*;?[ \t]*\n?', s.code, re.M)
            own_hand = s.pkg in project.handr and not s.r_import
            if s.r_import and s.r_import in project.handr:
                target = rpkg + '.R'
                edits[s].append((m.start(), m.end(), ''))
            elif s.r_import or added_import or own_hand:
                target = 'R' if not own_hand or s.r_import else rpkg + '.R'
                edits[s].append((m.start(), m.end(), ''))
            else:
                target = 'R'
                edits[s].append((m.start(), m.end(), 'import %s.R;\n' % rpkg))
                added_import = True
            for u in uses:
                if nested:
                    t = infer_type(s, u.start(), u.end(), u.group(1)) or name_hint_type(simple) or 'id'
                    edits[s].append((u.start(), u.start() + len(simple), '%s.%s' % (target, t)))
                else:
                    edits[s].append((u.start(), u.start() + len(simple), target))
            log.append('alias %s: %s -> %s (%d uses)' % (s.rel, fq, target, len(uses)))
    apply_edits(project, edits)
    n_alias = len(edits)
    # (a2) refs to a hand-written R under an inner class it does not have: the class holding that name & type
    edits = collections.defaultdict(list)
    for r in project.scan_refs():
        if r.hand is None or r.hand.has(r.qual, r.name):
            continue
        want = name_hint_type(r.qual) or infer_type(r.src, r.pos, r.end)
        cands = [q for q, f in r.hand.classes.items() if r.name in f]
        good = [q for q in cands if name_hint_type(q) == want] or (cands if len(cands) == 1 else [])
        if good:
            start = r.end - len(r.name) - len(r.qual) - 1
            edits[r.src].append((start, start + len(r.qual), good[0]))
            log.append('hand R qualifier %s: %s.R.%s.%s -> R.%s' % (r.src.rel, r.rpkg, r.qual, r.name, good[0]))
    apply_edits(project, edits)
    # (b) non-aapt qualifiers on aapt R classes
    refs = [r for r in project.scan_refs() if r.hand is None and r.qual not in STD_TYPES]
    votes = collections.defaultdict(collections.Counter)
    per_ref = {}
    for r in refs:
        t = infer_type(r.src, r.pos, r.end, r.name)
        per_ref[r] = t
        if t:
            votes[r.qual][t] += 1
    decided = {}
    for q, c in votes.items():
        decided[q] = c.most_common(1)[0][0]
    file_votes = collections.defaultdict(collections.Counter)
    pkg_votes = collections.defaultdict(collections.Counter)
    for r in refs:
        if per_ref[r]:
            file_votes[(r.src, r.qual)][per_ref[r]] += 1
            pkg_votes[(r.rpkg, r.qual)][per_ref[r]] += 1
    by_name = collections.defaultdict(list)
    for r in refs:
        by_name[r.name].append(r)
    std_types = collections.defaultdict(list)
    for r in project.scan_refs():
        if r.qual in STD_TYPES and r.qual != 'styleable':
            std_types[r.name].append(r.qual)
    edits = collections.defaultdict(list)
    for r in refs:
        t = per_ref[r]
        q = decided.get(r.qual)
        if t is None:
            same_name = [per_ref[x] for x in by_name.get(r.name, []) if per_ref[x]] + std_types.get(r.name, [])
            if not same_name:
                same_name = [name_hint_type(x.qual) for x in by_name.get(r.name, []) if name_hint_type(x.qual)]
            t = collections.Counter(same_name).most_common(1)[0][0] if same_name else guess_type_from_name(r.name)
            for src_votes in (file_votes.get((r.src, r.qual)), pkg_votes.get((r.rpkg, r.qual))):
                if src_votes and not t:
                    t = collections.Counter(src_votes).most_common(1)[0][0]
            t = t or name_hint_type(r.qual) or q
            log.append('qualifier R.%s.%s in %s: use unknown, taken as %s' % (r.qual, r.name, r.src.rel, t))
        elif q and t != q:
            # the reference's own use wins only where it is unambiguous for this name
            log.append('qualifier R.%s.%s in %s used as %s (R.%s mostly %s)' % (r.qual, r.name, r.src.rel, t, r.qual, q))
        if t is None:
            log.append('UNRESOLVED qualifier R.%s.%s in %s' % (r.qual, r.name, r.src.rel))
            continue
        m = re.compile(r'R\.' + re.escape(r.qual) + r'\.').match(r.src.code, r.end - len(r.name) - len(r.qual) - 3)
        start = r.end - len(r.name) - len(r.qual) - 1
        edits[r.src].append((start, start + len(r.qual), t))
    for q, c in sorted(votes.items()):
        log.append('qualifier R.%s -> %s (votes %s)' % (q, decided[q], dict(c)))
    apply_edits(project, edits)
    return n_alias, len(edits), sum(len(v) for v in edits.values())


def guess_type_from_name(name):
    n = name.lower()
    if re.match(r'(ic|icon|bg|img|image|shape|selector|arrow|logo)_|default_', n):
        return 'drawable'
    if re.match(r'(tv|iv|ll|rl|fl|rv|lv|et|btn|cb|rb|vp|view|layout|lay)_', n):
        return 'id'
    return None


def apply_edits(project, edits):
    for s, es in edits.items():
        text = s.text
        for a, b, rep in sorted(set(es), key=lambda e: -e[0]):
            text = text[:a] + rep + text[b:]
        with open(s.path, 'w', encoding='utf-8', errors='surrogateescape') as fh:
            fh.write(text)
        s.load()

# ---------------------------------------------------------------------------------------------- AAR names

def aar_names(dirs):
    """(type, name) pairs the AAR res dirs define, and their attr names."""
    names, attrs = set(), set()
    for d in dirs:
        for sub in os.listdir(d):
            full = os.path.join(d, sub)
            t = sub.split('-')[0]
            if t == 'values':
                for f in os.listdir(full):
                    if not f.endswith('.xml'):
                        continue
                    txt = open(os.path.join(full, f), encoding='utf-8', errors='replace').read()
                    for m in re.finditer(r'<(\w[\w-]*)\s+([^>]*?)/?>', txt):
                        tag, at = m.group(1), m.group(2)
                        nm = re.search(r'\bname="([^"]+)"', at)
                        if not nm:
                            continue
                        n = nm.group(1)
                        if tag == 'item':
                            ty = re.search(r'\btype="([^"]+)"', at)
                            if ty:
                                names.add((ty.group(1), n.replace('.', '_')))
                            continue
                        if tag in ('string-array', 'integer-array'):
                            tag = 'array'
                        if tag == 'declare-styleable':
                            names.add(('styleable', n.replace('.', '_')))
                            end = txt.find('</declare-styleable>', m.end())
                            body = txt[m.end():end] if end > 0 and not m.group(0).endswith('/>') else ''
                            STYLEABLE_ATTRS.setdefault(n, [])
                            for a in re.findall(r'<attr\s[^>]*?name="([^"]+)"', body):
                                if a not in STYLEABLE_ATTRS[n]:
                                    STYLEABLE_ATTRS[n].append(a)
                            continue
                        if tag == 'attr':
                            if not n.startswith('android:'):
                                attrs.add(n)
                                names.add(('attr', n))
                            continue
                        if tag in STD_TYPES:
                            names.add((tag, n.replace('.', '_')))
                            if tag == 'style':
                                STYLE_REAL[n.replace('.', '_')] = n
            elif t in STD_TYPES:
                for f in os.listdir(full):
                    names.add((t, f.split('.')[0]))
    # styleable index fields: Foo_bar for styleable Foo
    return names, attrs


def framework_attrs():
    """Attr names of the framework (android:xxx)."""
    try:
        out = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK_RES], capture_output=True, text=True).stdout
    except OSError:
        return set()
    return set(re.findall(r'spec resource 0x0101\w{4} android:attr/(\w+)', out))

# ----------------------------------------------------------------------------------------------- collection

LOOKUP_CALLS = {'findViewById', 'findView', 'getView', '$', 'bindView', 'viewById', '@BindView', '@InjectView', 'requireViewById',
                '@OnClick', '@OnLongClick', '@OnCheckedChanged', '@OnTextChanged', '@OnItemClick', '@OnTouch',
                'findViewWithTag', 'getViewById', 'find', 'f', 'findId'}
# the view type ButterKnife's listener annotations cast their view to
LISTENER_VIEW_TYPES = {'@OnCheckedChanged': 'CompoundButton', '@OnTextChanged': 'TextView', '@OnItemClick': 'AdapterView',
                       '@OnClick': None, '@OnLongClick': None, '@OnTouch': None}
FRAMEWORK_VIEWS = {
    'android.widget': 'TextView ImageView Button EditText LinearLayout RelativeLayout FrameLayout ListView GridView '
                      'ScrollView HorizontalScrollView CheckBox RadioButton RadioGroup Spinner ProgressBar SeekBar '
                      'RatingBar Switch ToggleButton ImageButton TableLayout TableRow ViewFlipper ViewAnimator '
                      'ViewSwitcher TextSwitcher ImageSwitcher AutoCompleteTextView MultiAutoCompleteTextView '
                      'CheckedTextView Chronometer DatePicker TimePicker NumberPicker CalendarView VideoView '
                      'ExpandableListView Gallery TabHost TabWidget AbsListView AdapterView AbsSpinner CompoundButton '
                      'AbsSeekBar Space GridLayout SearchView Toolbar QuickContactBadge TextClock AnalogClock '
                      'AbsoluteLayout ZoomButton StackView AdapterViewFlipper ActionMenuView',
    'android.view': 'View ViewGroup SurfaceView TextureView ViewStub',
    'android.webkit': 'WebView',
}
FW_VIEW_FQ = {n: p + '.' + n for p, ns in FRAMEWORK_VIEWS.items() for n in ns.split()}
CONCRETE = {'android.view.View': 'View', 'android.view.ViewGroup': 'FrameLayout',
            'android.widget.AbsListView': 'ListView', 'android.widget.AdapterView': 'ListView',
            'android.widget.AbsSpinner': 'Spinner', 'android.widget.CompoundButton': 'CheckBox',
            'android.widget.AbsSeekBar': 'SeekBar', 'android.widget.ViewAnimator': 'ViewFlipper',
            'android.widget.AbsoluteLayout': 'FrameLayout'}
PARENT_LAYOUTS = ('RelativeLayout', 'FrameLayout', 'LinearLayout')
SCROLLERS = {'ScrollView', 'HorizontalScrollView', 'androidx.core.widget.NestedScrollView'}
NON_GROUPS = {'View', 'TextView', 'ImageView', 'Button', 'EditText', 'CheckBox', 'RadioButton', 'Spinner',
              'ProgressBar', 'SeekBar', 'RatingBar', 'Switch', 'ToggleButton', 'ImageButton', 'WebView',
              'SurfaceView', 'TextureView', 'ViewStub', 'AutoCompleteTextView', 'CheckedTextView', 'ListView',
              'GridView', 'ExpandableListView', 'VideoView', 'Space', 'Chronometer', 'TextClock'}


class Collector:
    def __init__(self, project, aar_dirs, log):
        self.p, self.log = project, log
        self.aar, self.aar_attrs = aar_names(aar_dirs)
        self.fw_attrs = framework_attrs()
        self.aar_style_real = dict(STYLE_REAL)
        self.need = collections.OrderedDict()     # (type, name) -> [Ref]
        self.pins = collections.OrderedDict()     # (type, name) -> value
        self.unresolved = []
        self.missing_hand = []
        self.view_notes = set()
        self.extra_packages = set()

    def add(self, t, n, ref=None):
        self.need.setdefault((t, n), [])
        if ref is not None:
            self.need[(t, n)].append(ref)

    def run(self):
        p = self.p
        refs = p.scan_refs()
        for r in refs:
            if r.hand:
                t = self.hand_field_type(r.hand, r.qual, r.name)
                if not r.hand.has(r.qual, r.name):
                    self.missing_hand.append('%s: %s.R.%s.%s' % (r.src.rel, r.rpkg, r.qual, r.name))
                if t is None or t == 'styleable':
                    continue
                r.type = t
                self.add(t, r.name, r)
            elif r.qual in STD_TYPES:
                r.type = r.qual
                self.extra_packages.add(r.rpkg)
                self.add(r.qual, r.name, r)
            else:
                self.unresolved.append('%s: R.%s.%s' % (r.src.rel, r.qual, r.name))
        self.refs = refs
        self.collect_hand_pins()
        self.collect_numbers()
        return self

    @staticmethod
    def hand_field_type(h, qual, name):
        fields = h.classes.get(qual, {})
        arrays = [k for k, v in fields.items() if isinstance(v, list)]
        if isinstance(fields.get(name), list) or any(name.startswith(a + '_') for a in arrays):
            return 'styleable'
        return name_hint_type(qual)

    def collect_hand_pins(self):
        self.pin_cands = []     # (type, name, value, source)
        for pkg, h in sorted(self.p.handr.items(), key=lambda kv: kv[1].src.rel):
            for qual, fields in h.classes.items():
                consts = {}
                for name, v in fields.items():
                    if not isinstance(v, list):
                        iv = parse_int(v, consts)
                        if iv is not None:
                            consts[name] = iv
                for name, v in fields.items():
                    t = self.hand_field_type(h, qual, name)
                    if t == 'styleable':
                        if isinstance(v, list):
                            idx = {}
                            for fn, fv in fields.items():
                                if fn.startswith(name + '_') and not isinstance(fv, list):
                                    idx[parse_int(fv, consts)] = fn[len(name) + 1:]
                            for i, av in enumerate(v):
                                val = parse_int(av, consts)
                                an = idx.get(i)
                                if an is None:
                                    m = re.fullmatch(r'(?:\w+\.)*attr\.(\w+)', av.strip())
                                    an = m.group(1) if m else None
                                if an and val is not None and val >= 0x7f000000:
                                    self.pin_cands.append(('attr', an, val, h.src.rel))
                                    self.add('attr', an)
                        continue
                    if t is None:
                        self.log.append('hand R %s: unknown type of class %s' % (h.src.rel, qual))
                        continue
                    val = parse_int(v, consts) if not isinstance(v, list) else None
                    if val is not None:
                        self.pin_cands.append((t, name, val, h.src.rel))
                        self.add(t, name)

    def collect_numbers(self):
        self.num_refs = []
        by_val = {}
        for (t, n, v, s) in self.pin_cands:
            by_val.setdefault(v, (t, n))
        for r in self.p.scan_numbers():
            t = infer_type(r.src, r.pos, r.end)
            if t is None:
                c = enclosing_call(r.src.code, r.pos)
                if re.search(r'android\.resource://', r.src.text[max(0, r.pos - 80):r.pos]):
                    t = 'raw'
                elif c and c[0] in ('setEmptyView', 'setLayout', 'setLoadFailedView') and c[3] == 0:
                    t = 'layout'
                elif re.search(r'\bint\s+get\w*LayoutId\s*\(\s*\)\s*\{[^{}]*$', r.src.code[max(0, r.pos - 300):r.pos]):
                    t = 'layout'
            if t is None:
                self.log.append('number %s in %s: type unknown (%s)' % (hex(r.num), r.src.rel,
                                r.src.code[max(0, r.pos - 60):r.end].strip().replace('\n', ' ')))
                continue
            known = by_val.get(r.num)
            name = known[1] if known and known[0] == t else '%s_%08x' % (t, r.num)
            r.type, r.name = t, name
            self.num_refs.append(r)
            self.pin_cands.append((t, name, r.num, r.src.rel))

    def choose_pins(self, report, fixed=None):
        """Pick one type byte per type; drop (and report) entries that do not fit."""
        counts = collections.defaultdict(collections.Counter)
        seen = set()
        # The numbers come from more than one build of the app, so a type may want two type bytes. Files in
        # the build (not in target/fixpoint/excluded.txt) decide; the left-out ones only break ties.
        excl_file = os.path.join(self.p.repo, 'target/fixpoint/excluded.txt')
        excl = set(l.strip() for l in open(excl_file) if l.strip()) if os.path.exists(excl_file) else set()
        dirs = tuple(e[:-2] for e in excl if e.endswith('/**'))
        def weight(path):
            rel = path.split('src/main/java/', 1)[-1]
            return 0.001 if rel in excl or rel.startswith(dirs) else 1
        for t, n, v, s in self.pin_cands:
            if (t, n, v) not in seen:
                seen.add((t, n, v))
                counts[t][(v >> 16) & 0xff] += weight(s)
        # aapt1 insists that attr is the package's first type (0x01)
        byte_of, taken = {'attr': 1}, {1: 'attr'}
        for t, b in (fixed or {}).items():
            byte_of[t], taken[b] = b, t
        order = sorted((t for t in counts if t != 'attr'), key=lambda t: -sum(counts[t].values()))
        for t in order:
            if t in byte_of:
                continue
            for b, c in counts[t].most_common():
                if b not in taken:
                    byte_of[t], taken[b] = b, t
                    break
            if t not in byte_of:
                report.append('CONFLICT: no free type byte for %s (wanted %s)' % (t, dict(counts[t])))
        pins, by_value = collections.OrderedDict(), {}
        self.reloc = {}
        done = set()
        self.conflicts = collections.Counter()
        for t, n, v, s in self.pin_cands:
            b = (v >> 16) & 0xff
            if (t, n, v) in done:
                continue
            done.add((t, n, v))
            if byte_of.get(t) != b and taken.get(b) in COMPATIBLE.get(t, ()) and s.endswith('R.java'):
                report.append('retyped %s/%s = 0x%08x (%s) as %s (its type byte)' % (t, n, v, s, taken[b]))
                if not any(r.hand is None for r in self.need.get((t, n), [])):
                    self.need.pop((t, n), None)
                t = taken[b]
                self.add(t, n)
            if byte_of.get(t) != b and t in ('layout', 'drawable') and not s.endswith('R.java') and \
                    (b not in taken or taken[b] in SPARE_FILE_TYPES):
                if b not in taken:
                    st = next((x for x in SPARE_FILE_TYPES if x not in byte_of and not any(k[0] == x for k in self.need)),
                              None)
                    if st:
                        byte_of[st], taken[b] = b, st
                        report.append('byte 0x%02x: %s (code numbers of layouts/drawables)' % (b, st))
                if b in taken:
                    self.reloc[(t, n)] = taken[b]
                    pins[(t, n)] = v
                    by_value[v] = (t, n)
                    continue
            # a string number of an older build at a type byte no type owns: an entry of a value type the project
            # doesn't name (integer) holding the text, pinned there (getString reads any entry's text); an anim
            # number at attr's byte (aapt1 keeps attr first): an attr entry referring to the anim file, which
            # loadAnimation reaches through that reference
            if byte_of.get(t) != b and not s.endswith('R.java') and \
                    (t == 'string' and (b not in taken or taken[b] == SPARE_VALUE_TYPE) or t == 'anim' and b == 1):
                if b not in taken and SPARE_VALUE_TYPE not in byte_of and \
                        not any(k[0] == SPARE_VALUE_TYPE for k in self.need):
                    byte_of[SPARE_VALUE_TYPE], taken[b] = b, SPARE_VALUE_TYPE
                    report.append('byte 0x%02x: %s (code numbers of strings)' % (b, SPARE_VALUE_TYPE))
                if taken.get(b) in (SPARE_VALUE_TYPE, 'attr') and (t, n) not in pins and v not in by_value:
                    self.reloc[(t, n)] = taken[b]
                    pins[(t, n)] = v
                    by_value[v] = (t, n)
                    continue
            if byte_of.get(t) != b:
                self.conflicts[(t, b, taken.get(b))] += 1
                report.append('CONFLICT: %s/%s = 0x%08x (%s): type byte 0x%02x belongs to %s, %s uses 0x%02x -> not pinned'
                              % (t, n, v, s, b, taken.get(b), t, byte_of.get(t, 0)))
                continue
            if (t, n) in pins:
                if pins[(t, n)] != v:
                    report.append('CONFLICT: %s/%s has two values 0x%08x and 0x%08x (%s): first wins'
                                  % (t, n, pins[(t, n)], v, s))
                continue
            if v in by_value:
                if by_value[v] != (t, n):
                    report.append('CONFLICT: 0x%08x named %s/%s and %s/%s (%s): first wins'
                                  % (v, by_value[v][0], by_value[v][1], t, n, s))
                    # the number ref keeps working under the first name
                    for r in self.num_refs:
                        if r.num == v:
                            r.name = by_value[v][1]
                continue
            pins[(t, n)] = v
            by_value[v] = (t, n)
        self.byte_of = byte_of
        self.pins = pins
        # number refs that could not be pinned are dropped from layouts
        self.pinned_values = set(pins.values())
        return pins

# ------------------------------------------------------------------------------------------------- layouts

GENERIC_RX = re.compile(r'<\s*([\w.]+)\s*>\s*$')
CAST_RX = re.compile(r'\(\s*([A-Z][\w.]*|[a-z][\w]*(?:\.[\w]+)+)(?:<[^<>()]*>)?\s*\)\s*\(?\s*'
                     r'(?:[\w$]+(?:\([^()]*\))?\s*\.\s*)*[\w$]*\s*$')
DECL_RX = re.compile(r'(?<![\w.])([A-Z][\w.]*)(?:<[^<>()=]*>)?\s+(\w+)\s*=\s*(?:[\w$]+(?:\([^()]*\))?\s*\.\s*)*[\w$]*\s*$')
ASSIGN_RX = re.compile(r'(?<![\w.])(?:this\s*\.\s*)?(\w+)\s*=\s*(?:[\w$]+(?:\([^()]*\))?\s*\.\s*)*[\w$]*\s*$')
KT_DECL_RX = re.compile(r'\b(?:val|var)\s+\w+\s*:\s*([\w.]+)\??\s*=\s*(?:[\w$]+(?:\([^()]*\))?\s*\.\s*)*[\w$]*\s*$')


class Layouts:
    def __init__(self, col):
        self.c, self.p = col, col.p
        self.log = col.log
        self.view_cache = {}
        self.texts = {}           # (layout, id) -> the text a view starts with
        self.wrapped = set()      # (layout, id) of a view whose parent the code shows or hides

    def cast_type(self, src, ref):
        """(type name or None) the looked-up view / inflated root is cast or assigned to."""
        code = src.code
        call = enclosing_call(code, ref.pos)
        if not call:
            return None, None
        cname, recv, op, argi = call
        if cname in ('@BindView', '@InjectView'):
            m = re.match(r'[^)]*\)\s*(?:@[\w.]+(?:\([^)]*\))?\s*)*(?:(?:public|private|protected|final|static|'
                         r'transient|volatile|internal|lateinit|@JvmField)\s+)*(?:(?:var|val)\s+\w+\s*:\s*([\w.]+)|'
                         r'([\w.]+)(?:<[^>]*>)?\s+\w+)', code[op:op + 400], re.S)
            return cname, (m.group(1) or m.group(2)) if m else None
        # start of the call expression: the method name
        k = op - 1
        while k >= 0 and code[k] in ' \t\n':
            k -= 1
        g = None
        if code[k] == '>':
            gm = GENERIC_RX.search(code[max(0, k - 120):k + 1])
            if gm:
                g = gm.group(1)
                k = k - len(gm.group(0))
        while k >= 0 and (code[k].isalnum() or code[k] in '_$'):
            k -= 1
        pre = code[max(0, k - 300):k + 1]
        after = code[op:op + 300]
        if g:
            return cname, g
        close = find_close(code, op)
        if close:
            km = re.match(r'\s*as\??\s+([\w.]+)', code[close + 1:close + 80])
            if km:
                return cname, km.group(1)
        m = CAST_RX.search(pre)
        if m and m.group(1) not in ('String', 'Object', 'int', 'long'):
            return cname, m.group(1)
        m = KT_DECL_RX.search(pre)
        if m:
            return cname, m.group(1)
        m = DECL_RX.search(pre)
        if m and m.group(1) not in ('return', 'new', 'final', 'int'):
            return cname, m.group(1)
        m = ASSIGN_RX.search(pre)
        if m:
            fld = m.group(1)
            # the field's declaration, also one of several (TextView a, b, c;)
            d = re.search(r'(?<![\w.])([A-Z][\w.]*)(?:<[^<>()=;]*>)?\s+(?:\w+\s*,\s*)*' + re.escape(fld) +
                          r'\s*[;=,)]', code)
            if d:
                return cname, d.group(1)
            d = re.search(r'\b(?:val|var)\s+' + re.escape(fld) + r'\s*:\s*([\w.]+)', code)
            if d:
                return cname, d.group(1)
        return cname, None

    def assigned_var(self, src, ref):
        """The variable or field a looked-up view is assigned to (x = (T) v.findViewById(..)), or None."""
        call = enclosing_call(src.code, ref.pos)
        if not call:
            return None
        pre = src.code[max(0, call[2] - 300):call[2]]
        m = re.search(r'(?<![\w.=!<>])(?:this\s*\.\s*)?(\w+)\s*(?::\s*[\w.?]+\s*)?=\s*(?:\(\s*[\w.]+\s*\)\s*)?\(?\s*'
                      r'(?:[\w$]+(?:\([^()]*\))?\s*\.\s*)*[\w$]*\s*(?:<[\w.]+>\s*)?$', pre)
        return m.group(1) if m and m.group(1) not in ('return', 'new') else None

    @staticmethod
    def later_cast(src, var):
        """The first type a variable holding a looked-up view is cast to later on ((T) var, var as T)."""
        v = r'(?:this\s*\.\s*)?' + re.escape(var) + r'\b(?!\s*[(=])'
        for m in re.finditer(r'\(\s*\(\s*([A-Z][\w.]*)\s*\)\s*' + v + r'|\b' + re.escape(var) + r'\s+as\??\s+([A-Z][\w.]*)',
                             src.code):
            t = m.group(1) or m.group(2)
            if t not in ('View', 'Object') and not t.endswith('LayoutParams'):
                return t
        return None

    @staticmethod
    def parent_type(src, var):
        """The layout a looked-up view's parent must be, from the LayoutParams the code casts or sets on it."""
        v = r'(?:this\s*\.\s*)?' + re.escape(var)
        pats = [r'\(\s*(?:android\.widget\.)?(\w+)\.LayoutParams\s*\)\s*' + v + r'\s*\.\s*getLayoutParams\s*\(',
                r'\b' + re.escape(var) + r'\s*\.\s*setLayoutParams\s*\(\s*new\s+(?:android\.widget\.)?(\w+)\.LayoutParams\b']
        for pat in pats:
            m = re.search(pat, src.code)
            if m:
                return m.group(1)
        m = re.search(r'\b' + re.escape(var) + r'\s*\.\s*setLayoutParams\s*\(\s*(\w+)\s*\)', src.code)
        if m:
            d = re.search(r'\b(?:android\.widget\.)?(\w+)\.LayoutParams\s+' + re.escape(m.group(1)) + r'\s*=', src.code)
            if d:
                return d.group(1)
        return None

    def resolve_class(self, src, tname):
        """Fully-qualified class name for a simple/qualified type name used in src."""
        if not tname:
            return None
        parts = tname.split('.')
        if parts[0][:1].islower() and len(parts) > 1:
            # package-qualified; maybe with inner class
            for i in range(len(parts) - 1, 0, -1):
                if parts[i - 1][:1].islower():
                    return '.'.join(parts[:i + 1]) + ''.join('$' + x for x in parts[i + 1:])
            return tname
        head, rest = parts[0], parts[1:]
        if head in src.imports:
            fq = src.imports[head]
        elif src.pkg + '.' + head in self.p.classes:
            fq = src.pkg + '.' + head
        elif head in FW_VIEW_FQ:
            fq = FW_VIEW_FQ[head]
        else:
            # inner class declared in this file
            outer = os.path.basename(src.path).split('.')[0]
            if re.search(r'\bclass\s+' + re.escape(head) + r'\b', src.code) and head != outer:
                fq = src.pkg + '.' + outer + '$' + head
            else:
                fq = src.pkg + '.' + head
        for x in rest:
            fq += '$' + x
        return fq

    def concrete(self, fq, depth=0):
        """A class LayoutInflater can create for a view of type fq: (xml tag, note or None)."""
        if fq in self.view_cache:
            return self.view_cache[fq]
        res = self._concrete(fq, depth)
        self.view_cache[fq] = res
        return res

    def _concrete(self, fq, depth):
        if fq is None or re.search(r'LayoutParams$', fq):   # a cast of a view's layout params, not of the view
            return 'View', None
        if fq in CONCRETE:
            return CONCRETE[fq], None
        pkg, simple = fq.rsplit('.', 1) if '.' in fq else ('', fq)
        if pkg in FRAMEWORK_VIEWS:
            return simple, None
        if fq.startswith('android.'):
            return fq, None
        outer = fq.split('$')[0]
        src = self.p.classes.get(outer)
        if src is None:
            if fq.startswith(('androidx.', 'com.google.android.material.')):
                return fq, None
            self.c.view_notes.add('view class not in the tree (kept): ' + fq)
            return fq, None
        cls = fq.rsplit('.', 1)[-1].split('$')[-1]
        code = src.code
        m = re.search(r'((?:\b\w+\s+)*)(class|interface|object)\s+' + re.escape(cls) +
                      r'\b(?:\s*<[^{]*?>)?([^{]*)\{', code)
        if not m:
            self.c.view_notes.add('view class %s: declaration not found, kept' % fq)
            return fq, None
        mods, kind, head = m.group(1), m.group(2), m.group(3)
        sup = None
        sm = re.search(r'\bextends\s+([\w.]+)', head) or re.search(r':\s*([\w.]+)\s*(?:\(|$|,|\{)', head)
        if sm:
            sup = sm.group(1)
        if kind == 'interface':
            self.c.view_notes.add('view type %s is an interface: View used' % fq)
            return 'View', None
        if src.kotlin:
            ok = re.search(r'\b(?:constructor)\s*\([^)]*\bAttributeSet', code[m.start():]) or \
                re.search(r'\bclass\s+' + re.escape(cls) + r'[^{]*?\([^)]*AttributeSet', code)
        else:
            ok = re.search(r'\b' + re.escape(cls) + r'\s*\(\s*(?:(?:final|@[\w.]+)\s+)*Context\s+\w+\s*,\s*'
                           r'(?:(?:final|@[\w.]+)\s+)*AttributeSet\s+\w+\s*\)', code)
        abstract = re.search(r'\babstract\b', mods or '')
        if ok and not abstract:
            return fq.replace('$', '$'), None
        supfq = self.resolve_class(src, sup) if sup else None
        why = 'abstract' if abstract else 'no (Context, AttributeSet) constructor'
        if supfq is None or depth > 8:
            self.c.view_notes.add('view class %s: %s, View used' % (fq, why))
            return 'View', None
        tag, _ = self.concrete(supfq, depth + 1)
        self.c.view_notes.add('view class %s: %s, %s used' % (fq, why, tag))
        return tag, None

    def build(self):
        c = self.c
        layout_refs = collections.defaultdict(list)       # src -> [(pos, layout name, ref)]
        id_refs = collections.defaultdict(list)           # src -> [(pos, id name, ref)]
        for r in list(c.refs) + [r for r in c.num_refs if r.num in c.pinned_values]:
            if r.type == 'layout':
                layout_refs[r.src].append((r.pos, r.name, r))
            elif r.type == 'id':
                id_refs[r.src].append((r.pos, r.name, r))
        views = collections.defaultdict(collections.OrderedDict)   # layout -> id -> tag
        num_layouts = dict((str(r.num), r.name) for rs in layout_refs.values() for _, _, r in rs if r.num is not None)
        roots = {}
        parents = {}                                                 # layout -> {layout type its views' params want}
        # a view holder in its own file: new Holder(inflate(R.layout.x ..)) elsewhere gives it layout x
        ctor_layouts = collections.defaultdict(set)
        for src in layout_refs:
            for m in re.finditer(r'\bnew\s+(\w+)\s*\((?:[^;]{0,300}?)R\.layout\.(\w+)', src.code):
                ctor_layouts[m.group(1)].add((src.pkg, src, m.group(2)))
        def ctor_lays(name, hsrc):
            return [n for pkg, isrc, n in ctor_layouts.get(name, ())
                    if pkg == hsrc.pkg or isrc.imports.get(name) == hsrc.pkg + '.' + name]
        # ... and a holder base class gets the layouts of its subclasses
        sub_of = collections.defaultdict(set)
        for s2 in id_refs:
            for m in re.finditer(r'\bclass\s+(\w+)(?:<[^{]*?>)?\s+extends\s+(\w+)', s2.code):
                sub_of[m.group(2)].add((m.group(1), s2))
        holder_srcs = {}
        for src in id_refs:
            name = os.path.splitext(os.path.basename(src.rel))[0]
            if src in layout_refs:
                continue
            lays = ctor_lays(name, src)
            if not lays:
                for sub, ssrc in sub_of.get(name, ()):
                    lays += ctor_lays(sub, ssrc)
            if lays:
                holder_srcs[src] = (name, sorted(set(lays)))
        for src, lrefs in list(layout_refs.items()) + [(h, []) for h in holder_srcs]:
            lclass = [(src.innermost_named_class(pos), name) for pos, name, _ in lrefs]
            if src in holder_srcs:
                name, lays = holder_srcs[src]
                top = [c for c in src.classes() if c[2] == name]
                for n in lays:
                    views.setdefault(n, collections.OrderedDict())
                    lclass += [(c, n) for c in top]
            for pos, name, r in lrefs:
                views.setdefault(name, collections.OrderedDict())
                cname, tname = self.cast_type(src, r)
                if cname == 'inflate' and tname and tname != 'View':
                    fq = self.resolve_class(src, tname)
                    tag, _ = self.concrete(fq)
                    roots.setdefault(name, tag)
            for pos, idn, r in id_refs.get(src, []):
                cname, tname = self.cast_type(src, r)
                call = enclosing_call(src.code, pos)
                if call is None and re.search(r'@On\w+\s*\(\s*\{[^;{}()]*$', src.code[max(0, pos - 400):pos]):
                    # @OnClick({R.id.a, R.id.b}): ButterKnife finds a view of each id
                    cname, tname = re.search(r'@(On\w+)\s*\(\s*\{[^;{}()]*$', src.code[max(0, pos - 400):pos]).group(1), None
                    cname = '@' + cname
                if cname in LISTENER_VIEW_TYPES:
                    tname = LISTENER_VIEW_TYPES[cname]
                am = re.search(r'(\w+)\s*=\s*(?:new\s+int\s*\[\s*\]\s*)?\{[^;{}]*$', src.code[max(0, pos - 400):pos]) \
                    if call is None else None
                if am:
                    # int[] ids = {R.id.a, R.id.b}; ... (T) v.findViewById(ids[i]): a lookup of each id
                    um = re.search(r'(?:\(\s*([A-Z][\w.]*)\s*\)\s*)?(?:[\w$]+\s*\.\s*)?findViewById\s*\(\s*' +
                                   re.escape(am.group(1)) + r'\s*\[', src.code)
                    if um:
                        cname, tname, call = 'findViewById', um.group(1), ('findViewById', '', pos, 0)
                # a fragment transaction's add/replace(R.id.x, fragment): x is a container of the content view
                container = cname in ('add', 'replace') and call and call[3] == 0 and \
                    re.search(r'[Tt]ransaction\b|beginTransaction\s*\(\s*\)', src.code[max(0, call[2] - 300):call[2]])
                if cname not in LOOKUP_CALLS and not container:
                    continue
                var = None if container else self.assigned_var(src, r)
                if var and tname in (None, 'View'):
                    tname = self.later_cast(src, var) or tname
                tag, _ = ('FrameLayout', None) if container else \
                    self.concrete(self.resolve_class(src, tname) if tname else None)
                ptype = self.parent_type(src, var) if var else None
                # a view whose parent the code shows or hides (((View) v.getParent()).setVisibility(..)) has a row of
                # its own: the flat layout's root would hide the whole screen
                own_row = var and re.search(r'\(\s*\(\s*[\w.]+\s*\)\s*(?:this\s*\.\s*)?' + re.escape(var) +
                                            r'\s*\.\s*getParent\s*\(\s*\)\s*\)\s*\.\s*setVisibility\b', src.code)
                # a text view whose text the code cuts (v.getText().toString().substring(1)) and compares with a
                # literal ("+86".equals(v.getText().toString())) starts with that literal: it is never empty
                lit = re.search(r'"([^"\\]{1,20})"\s*\.\s*equals\s*\(\s*(?:this\s*\.\s*)?' + re.escape(var) +
                                r'\s*\.\s*getText\s*\(\s*\)\s*\.\s*toString\s*\(\s*\)\s*\)', src.text) \
                    if var and re.search(r'\b' + re.escape(var) + r'\s*\.\s*getText\s*\(\s*\)\s*\.\s*toString\s*\(\s*\)'
                                         r'\s*\.\s*substring\s*\(', src.code) else None
                # a lookup on a view inflated from a known layout belongs to that layout
                targets = []
                rv = re.search(r'(\w+)\s*\.\s*$', call[1]) if call and not container else None
                if rv and rv.group(1) not in ('this', 'super', 'getView', 'itemView', 'view', 'convertView'):
                    var = rv.group(1)
                    for am in re.finditer(r'\b' + re.escape(var) + r'\s*=\s*[^;]{0,200}?inflate\s*\([^;]*?'
                                          r'R\.layout\.(\w+)', src.code):
                        targets.append(am.group(1))
                    targets = [t for t in targets if t in views]
                elif call and (container or not call[1].strip().endswith('.') and cname == 'findViewById'):
                    # the activity's own findViewById: its content view(s), set by its own setContentView (not a
                    # dialog's dlg.setContentView), by name or by a number written in the code
                    for cls in src.class_chain(pos):
                        targets = [num_layouts.get(am.group(1), am.group(1)) for am in re.finditer(
                            r'(?<![\w.])(?:this\s*\.\s*)?setContentView\s*\(\s*(?:[\w.]*R\.layout\.)?(\w+)',
                            src.code[cls[0]:cls[1]]) if num_layouts.get(am.group(1), am.group(1)) in views]
                        if targets:
                            break
                for cls in src.class_chain(pos) if not targets else []:
                    if cls[2] == '<anon>':
                        continue
                    targets = [n for (lc, n) in lclass if lc == cls]
                    if targets:
                        break
                if not targets:
                    targets = [n for _, n in lclass]
                if not targets:
                    self.log.append('id %s looked up in %s: no layout of its own' % (idn, src.rel))
                for n in dict.fromkeys(targets):
                    if lit and 'Text' in tag:
                        self.texts.setdefault((n, idn), lit.group(1))
                    if own_row:
                        self.wrapped.add((n, idn))
                    if ptype in PARENT_LAYOUTS:
                        parents.setdefault(n, collections.OrderedDict())[ptype] = idn
                    prev = views[n].get(idn)
                    if prev is None or prev == 'View':
                        views[n][idn] = tag
                    elif prev != tag and tag != 'View':
                        self.log.append('layout %s: id %s cast to %s and %s (first kept)' % (n, idn, prev, tag))
        # a view whose layout params the code casts to (or sets as) RelativeLayout's/FrameLayout's: the generated
        # layout holds its views flat, so the root is their parent and takes that type
        for n, want in sorted(parents.items()):
            if n in roots:
                continue
            if len(want) == 1:
                if next(iter(want)) != 'LinearLayout':
                    roots[n] = next(iter(want))
            else:
                self.log.append('layout %s: views want parents %s (needs a hand layout)' % (n, ', '.join(want)))
        self.views, self.roots = views, roots
        self.nested = self.own_children(id_refs, layout_refs, holder_srcs)
        return views

    def own_children(self, id_refs, layout_refs, holder_srcs):
        """A view class with no layout of its own that looks up its children (its own findViewById): those children,
        which the generated layouts nest inside each element of that class. {view class: {id: tag}}"""
        nested = {}
        for src in sorted(id_refs, key=lambda x: x.rel):
            if src in layout_refs or src in holder_srcs:
                continue
            name = os.path.splitext(os.path.basename(src.rel))[0]
            fq = (src.pkg + '.' + name) if src.pkg else name
            tag, _ = self.concrete(fq)
            if tag != fq or tag in NON_GROUPS:
                continue
            kids = collections.OrderedDict()
            for pos, idn, r in id_refs[src]:
                cname, tname = self.cast_type(src, r)
                call = enclosing_call(src.code, pos)
                if cname not in LOOKUP_CALLS or not call or call[1].strip().endswith('.') and \
                        not re.search(r'\bthis\s*\.\s*$', call[1]):
                    continue
                cls = src.innermost_named_class(pos)
                if not cls or cls[2] != name:
                    continue
                var = self.assigned_var(src, r)
                if var and tname in (None, 'View'):
                    tname = self.later_cast(src, var) or tname
                ktag, _ = self.concrete(self.resolve_class(src, tname) if tname else None)
                if kids.get(idn) in (None, 'View'):
                    kids[idn] = ktag
            if kids:
                # a scroll view holds one child: the children go in a vertical LinearLayout
                sup, k = src, 0
                while sup is not None and k < 8:
                    sm = re.search(r'\bclass\s+\w+(?:\s*<[^{]*?>)?[^{]*?\bextends\s+([\w.]+)', sup.code) or \
                        re.search(r'\bclass\s+\w+[^{]*?:\s*([\w.]+)\s*\(', sup.code)
                    base = sm.group(1).rsplit('.', 1)[-1] if sm else None
                    if base in ('ScrollView', 'NestedScrollView', 'HorizontalScrollView'):
                        kids = collections.OrderedDict([('scroll_content_' + name.lower(), ('LinearLayout', kids))])
                        break
                    bfq = self.resolve_class(sup, sm.group(1)) if sm else None
                    sup, k = self.p.classes.get(bfq.split('$')[0]) if bfq else None, k + 1
                nested[fq] = kids
                self.log.append('view class %s looks up its own children: %s (nested where it is used)'
                                % (fq, ', '.join(kids)))
        return nested


def find_close(code, op):
    depth, i = 0, op
    while i < len(code) and i < op + 2000:
        if code[i] == '(':
            depth += 1
        elif code[i] == ')':
            depth -= 1
            if depth == 0:
                return i
        i += 1
    return None

# ------------------------------------------------------------------------------------------------- writing

def words(name):
    s = re.sub(r'([a-z0-9])([A-Z])', r'\1 \2', name)
    s = re.sub(r'[_\s]+', ' ', s).strip()
    return s or name


def hue_of(name):
    return int(hashlib.md5(name.encode()).hexdigest()[:4], 16) / 65535.0


def hsv(h, s, v):
    import colorsys
    r, g, b = colorsys.hsv_to_rgb(h, s, v)
    return int(r * 255), int(g * 255), int(b * 255)


NAMED_COLORS = [('transparent', None), ('white', (255, 255, 255)), ('black', (0, 0, 0)), ('red', (229, 57, 53)),
                ('grey', (158, 158, 158)), ('gray', (158, 158, 158)), ('blue', (30, 136, 229)),
                ('green', (67, 160, 71)), ('orange', (251, 140, 0)), ('yellow', (253, 216, 53))]


def color_of(name):
    n = name.lower()
    m = re.search(r'(?:^|_)([0-9a-fA-F]{6})(?:$|_)', name)
    if m:
        v = int(m.group(1), 16)
        return (v >> 16) & 255, (v >> 8) & 255, v & 255, 255
    for k, rgb in NAMED_COLORS:
        if k in n:
            return (0, 0, 0, 0) if rgb is None else rgb + (255,)
    return hsv(hue_of(name), 0.55, 0.85) + (255,)


def png(rgba, size=8):
    r, g, b, a = rgba
    raw = b''.join(b'\x00' + bytes([r, g, b, a]) * size for _ in range(size))

    def chunk(t, d):
        c = struct.pack('>I', len(d)) + t + d
        return c + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', size, size, 8, 6, 0, 0, 0)) +
            chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b''))


def drawable_color(name):
    n = name.lower()
    if re.search(r'(unselect|unchecked|_off\b|_off_|normal|disable|_no_)', n):
        return (189, 189, 189, 255)
    if re.search(r'(select|checked|press|_on\b|_on_|focus|active)', n):
        return (255, 112, 67, 255)
    return color_of(name)


def esc(s):
    return (s.replace('&', '&amp;').replace('<', '&lt;').replace('>', '&gt;').replace("'", "\\'")
            .replace('"', '\\"').replace('@', '\\@').replace('?', '\\?'))


def xml_header():
    return '<?xml version="1.0" encoding="utf-8"?>\n'


def string_value(col, name, refs):
    """Words from the name, with format placeholders matching the calls that format it."""
    nargs, ints, message_format = 0, {}, False
    for r in refs:
        if r.src is None:
            continue
        call = enclosing_call(r.src.code, r.pos)
        if not call:
            continue
        cname, recv, op, argi = call
        if cname in ('getString', 'getQuantityString') and argi == 0:
            args = call_args(r.src.code, op)[1:]
            if cname == 'getQuantityString':
                args = args[1:]
            outer = enclosing_call(r.src.code, op - len(cname) - 1) if not args else None
            if outer and outer[0] == 'format':
                oargs = call_args(r.src.code, outer[2])
                idx = outer[3]
                args = oargs[idx + 1:]
                message_format = 'MessageFormat' in outer[1]
        elif cname == 'format':
            args = call_args(r.src.code, op)[argi + 1:]
            message_format = 'MessageFormat' in recv
        else:
            continue
        for i, a in enumerate(args):
            if re.fullmatch(r'-?\d+|[\w.]+\.size\(\)|[\w.]+\.length(\(\))?|Integer\.parseInt\(.*\)', a):
                ints.setdefault(i, True)
            else:
                ints[i] = False
        nargs = max(nargs, len(args))
    text = words(name)
    if nargs:
        if message_format:
            text += ' ' + ' '.join('{%d}' % i for i in range(nargs))
        else:
            text += ' ' + ' '.join('%%%d$%s' % (i + 1, 'd' if ints.get(i) else 's') for i in range(nargs))
    return text, nargs


def style_parent(name):
    n = name.lower()
    if 'anim' in n:
        return '@android:style/Animation'
    if 'dialog' in n or 'popup' in n or 'alert' in n:
        return 'Theme.AppCompat.Light.Dialog'
    if 'theme' in n:
        return 'Theme.AppCompat.Light.NoActionBar'
    if re.search(r'text|font|appearance|label|title', n):
        return '@android:style/TextAppearance'
    return None


FMT_OF_GETTER = {'getColor': 'color', 'getColorStateList': 'color', 'getDimension': 'dimension',
                 'getDimensionPixelSize': 'dimension', 'getDimensionPixelOffset': 'dimension',
                 'getLayoutDimension': 'dimension', 'getBoolean': 'boolean', 'getInt': 'integer',
                 'getInteger': 'integer', 'getString': 'string', 'getText': 'string', 'getNonResourceString': 'string',
                 'getResourceId': 'reference', 'getDrawable': 'reference', 'getFloat': 'float',
                 'getFraction': 'fraction', 'getTextArray': 'reference', 'getFont': 'reference'}
ANY_FORMAT = 'reference|string|integer|color|dimension|boolean|float'


class Writer:
    def __init__(self, col, layouts, res):
        self.c, self.l, self.res = col, layouts, res
        self.counts = collections.Counter()
        self.skipped = []
        self.style_names = {}

    def need(self, t):
        out = []
        for (tt, n), refs in self.c.need.items():
            if tt != t:
                continue
            if (tt, n) in self.c.aar and tt != 'id':
                if (tt, n) not in self.c.pins:
                    self.skipped.append('%s/%s (defined by an AAR)' % (tt, n))
                continue
            out.append((n, refs))
        return out

    def write(self, rel, data):
        path = os.path.join(self.res, rel)
        os.makedirs(os.path.dirname(path), exist_ok=True)
        mode = 'wb' if isinstance(data, bytes) else 'w'
        with open(path, mode) as fh:
            fh.write(data)

    def values(self, fname, items):
        # an entry of src/main/res-hand/values replaces the generated one of its type and name
        items = [x for x in items if value_key(x) not in self.hand_values]
        if items:
            self.write('values/' + fname, xml_header() + '<resources>\n' + ''.join(items) + '</resources>\n')

    def run(self):
        if os.path.isdir(self.res):
            shutil.rmtree(self.res)
        os.makedirs(self.res)
        self.hand = os.path.join(os.path.dirname(self.res), 'res-hand')
        self.hand_values = set()
        hv = os.path.join(self.hand, 'values')
        for f in sorted(os.listdir(hv)) if os.path.isdir(hv) else []:
            if f.endswith('.xml'):
                for e in ET.parse(os.path.join(hv, f)).getroot():
                    t = e.get('type') if e.tag == 'item' else VALUE_TYPE_OF_TAG.get(e.tag, e.tag)
                    if isinstance(e.tag, str) and e.get('name'):
                        self.hand_values.add((t, e.get('name')))
        c = self.c
        # ids: everything referenced plus every id a layout holds
        ids = [n for n, _ in self.need('id')]
        self.values('ids.xml', ['    <item type="id" name="%s"/>\n' % n for n in ids])
        self.counts['id'] = len(ids)
        strings = []
        for n, refs in self.need('string'):
            text, _ = string_value(c, n, refs)
            fmt = ' formatted="false"' if '%' in text and '$' not in text else ''
            if c.reloc.get(('string', n)) == SPARE_VALUE_TYPE:
                strings.append('    <item type="%s" name="%s" format="string">%s</item>\n' % (SPARE_VALUE_TYPE, n, esc(text)))
                continue
            strings.append('    <string name="%s"%s>%s</string>\n' % (n, fmt, esc(text)))
        self.values('strings.xml', strings)
        self.counts['string'] = len(strings)
        colors = []
        for n, _ in self.need('color'):
            r, g, b, a = color_of(n)
            colors.append('    <color name="%s">#%02X%02X%02X%02X</color>\n' % (n, a, r, g, b))
        self.values('colors.xml', colors)
        self.counts['color'] = len(colors)
        dimens = []
        for n, _ in self.need('dimen'):
            m = re.search(r'(\d+(?:_\d+)?)\s*(dp|dip|sp|px)?', n.lower().replace('dimen', ''))
            unit = 'sp' if re.search(r'sp\d|\dsp|text|font', n.lower()) else 'dp'
            if m and m.group(2):
                unit = 'dp' if m.group(2) == 'dip' else m.group(2)
            val = m.group(1).replace('_', '.') if m else '16'
            dimens.append('    <dimen name="%s">%s%s</dimen>\n' % (n, val, unit))
        self.values('dimens.xml', dimens)
        self.counts['dimen'] = len(dimens)
        self.write_styles()
        self.write_attrs()
        arrays = []
        for n, refs in self.need('array'):
            kinds = {enclosing_call(r.src.code, r.pos)[0] for r in refs if r.src and enclosing_call(r.src.code, r.pos)}
            w = words(n)
            if 'getIntArray' in kinds:
                arrays.append('    <integer-array name="%s"><item>1</item><item>2</item><item>3</item></integer-array>\n' % n)
            elif 'obtainTypedArray' in kinds:
                arrays.append('    <array name="%s"><item>%s 1</item><item>%s 2</item><item>%s 3</item></array>\n'
                              % (n, esc(w), esc(w), esc(w)))
            else:
                arrays.append('    <string-array name="%s"><item>%s 1</item><item>%s 2</item><item>%s 3</item>'
                              '</string-array>\n' % (n, esc(w), esc(w), esc(w)))
        self.values('arrays.xml', arrays)
        self.counts['array'] = len(arrays)
        misc = []
        for n, _ in self.need('integer'):
            m = re.search(r'(\d+)', n)
            misc.append('    <integer name="%s">%s</integer>\n' % (n, m.group(1) if m else '1'))
        for n, _ in self.need('bool'):
            misc.append('    <bool name="%s">%s</bool>\n' % (n, 'false' if re.search(r'not|disable|no_', n) else 'true'))
        for n, _ in self.need('plurals'):
            misc.append('    <plurals name="%s"><item quantity="one">%%d %s</item><item quantity="other">%%d %s</item>'
                        '</plurals>\n' % (n, esc(words(n)), esc(words(n))))
        for n, _ in self.need('fraction'):
            misc.append('    <fraction name="%s">50%%</fraction>\n' % n)
        self.values('values.xml', misc)
        for t in ('integer', 'bool', 'plurals', 'fraction'):
            self.counts[t] = len(self.need(t))
        for t, d in (('drawable', 'drawable-nodpi'), ('mipmap', 'mipmap-nodpi')):
            for n, _ in self.need(t):
                if t == 'drawable' and 'animation' in n:
                    # code casts these to AnimationDrawable: a frame list of two plain colours
                    self.write('drawable/%s.xml' % n, xml_header() +
                               '<animation-list xmlns:android="http://schemas.android.com/apk/res/android">\n'
                               '    <item android:drawable="@android:color/darker_gray" android:duration="300"/>\n'
                               '    <item android:drawable="@android:color/white" android:duration="300"/>\n'
                               '</animation-list>\n')
                elif (t, n) in c.reloc:
                    r, g, b, a = drawable_color(n)
                    self.write('%s/%s.xml' % (c.reloc[(t, n)], n), xml_header() +
                               '<shape xmlns:android="http://schemas.android.com/apk/res/android">\n'
                               '    <solid android:color="#%02X%02X%02X%02X"/>\n'
                               '    <size android:width="24dp" android:height="24dp"/>\n</shape>\n' % (a, r, g, b))
                else:
                    self.write('%s/%s.png' % (d, n), png(drawable_color(n)))
                self.counts[t] += 1
        for n, _ in self.need('anim'):
            if re.search(r'(in|enter|show|open|fade_in)', n.lower()):
                body = '<alpha xmlns:android="http://schemas.android.com/apk/res/android" android:duration="200"\n' \
                       '    android:fromAlpha="0.0" android:toAlpha="1.0"/>\n'
            else:
                body = '<alpha xmlns:android="http://schemas.android.com/apk/res/android" android:duration="200"\n' \
                       '    android:fromAlpha="1.0" android:toAlpha="0.0"/>\n'
            self.write('anim/%s.xml' % n, xml_header() + body)
            self.counts['anim'] += 1
        for n, _ in self.need('animator'):
            self.write('animator/%s.xml' % n, xml_header() +
                       '<set xmlns:android="http://schemas.android.com/apk/res/android">\n'
                       '    <objectAnimator android:propertyName="alpha" android:duration="200"\n'
                       '        android:valueFrom="0" android:valueTo="1" android:valueType="floatType"/>\n</set>\n')
            self.counts['animator'] += 1
        for n, _ in self.need('interpolator'):
            self.write('interpolator/%s.xml' % n, xml_header() + '<linearInterpolator '
                       'xmlns:android="http://schemas.android.com/apk/res/android"/>\n')
            self.counts['interpolator'] += 1
        for n, _ in self.need('transition'):
            self.write('transition/%s.xml' % n, xml_header() + '<fade '
                       'xmlns:android="http://schemas.android.com/apk/res/android" android:duration="200"/>\n')
            self.counts['transition'] += 1
        for n, _ in self.need('menu'):
            self.write('menu/%s.xml' % n, xml_header() + '<menu '
                       'xmlns:android="http://schemas.android.com/apk/res/android"/>\n')
            self.counts['menu'] += 1
        for n, _ in self.need('raw'):
            self.write_raw(n)
        for n, refs in self.need('xml'):
            if re.search(r'path|provider|file', n.lower()):
                body = '<paths>\n    <files-path name="f" path="."/>\n    <cache-path name="c" path="."/>\n' \
                       '    <external-path name="e" path="."/>\n</paths>\n'
            else:
                body = '<resources/>\n'
            self.write('xml/%s.xml' % n, xml_header() + body)
            self.counts['xml'] += 1
        for n, _ in self.need('font'):
            self.write_font(n)
        self.write_layouts()
        self.write_public()

    def write_raw(self, n):
        low = n.lower()
        if re.search(r'privacy|agreement|protocol|policy|terms|html|license|notice|statement|web', low):
            self.write('raw/%s.html' % n, '<!DOCTYPE html>\n<html><head><meta charset="utf-8"><title>%s</title>'
                       '</head>\n<body><p>Placeholder page (%s): the real text is not part of this build.</p>'
                       '</body></html>\n' % (words(n), words(n)))
        elif re.search(r'sound|ring|audio|voice|notif|beep|mp3|wav|tone|music|alert|msg', low):
            samples = b'\x00\x00' * 800
            hdr = (b'RIFF' + struct.pack('<I', 36 + len(samples)) + b'WAVEfmt ' +
                   struct.pack('<IHHIIHH', 16, 1, 1, 8000, 16000, 2, 16) + b'data' + struct.pack('<I', len(samples)))
            self.write('raw/%s.wav' % n, hdr + samples)
        elif re.search(r'json|config', low):
            self.write('raw/%s.json' % n, '{}\n')
        else:
            self.write('raw/%s.txt' % n, 'placeholder %s\n' % words(n))
        self.counts['raw'] += 1

    def write_font(self, n):
        for cand in ('/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf',):
            if os.path.exists(cand):
                os.makedirs(os.path.join(self.res, 'font'), exist_ok=True)
                shutil.copy(cand, os.path.join(self.res, 'font', n + '.ttf'))
                self.counts['font'] += 1
                return
        self.c.log.append('font %s: no TTF on this machine, not written' % n)

    def write_styles(self):
        names = sorted((n for n, _ in self.need('style')), key=len)
        real = dict(self.c.aar_style_real)
        out = []
        for n in names:
            parts = n.split('_')
            written = n
            for i in range(len(parts) - 1, 0, -1):
                prefix = '_'.join(parts[:i])
                if prefix in real:
                    written = real[prefix] + '.' + '_'.join(parts[i:])
                    break
            real[n] = written
            self.style_names[n] = written
            parent = style_parent(n) if written == n else None
            pa = ' parent="%s"' % parent if parent else ''
            items = ''
            if parent and 'Dialog' in parent:
                items = '\n        <item name="android:windowNoTitle">true</item>\n    '
            out.append('    <style name="%s"%s>%s</style>\n' % (written, pa, items))
        self.values('styles.xml', out)
        self.counts['style'] = len(out)

    def write_attrs(self):
        c = self.c
        top = collections.OrderedDict()      # attr -> set(formats)
        styleables = collections.OrderedDict()
        names = [n for (t, n), _ in c.need.items() if t == 'styleable']
        nameset = set(names)
        aar_styleables = {n for (t, n) in c.aar if t == 'styleable'}
        allarrays = nameset | aar_styleables
        for n, refs in [(n, c.need[('styleable', n)]) for n in names]:
            # a parent is a top-level array: an index field such as Foo_bar is no parent of Foo_bar_baz
            parents = [a for a in allarrays if n.startswith(a + '_') and a != n
                       and not any(a.startswith(q + '_') for q in allarrays if q != a)]
            if parents:
                arr = max(parents, key=len)
                attr = n[len(arr) + 1:]
            elif any(x.startswith(n + '_') for x in nameset):
                arr, attr = n, None
            else:
                used_as_array = any(infer_is_array(r) for r in refs)
                if used_as_array or '_' not in n:
                    arr, attr = n, None
                else:
                    arr, attr = n.split('_', 1)
            if arr in aar_styleables:
                have = STYLEABLE_ATTRS.get(arr, [])
                if attr is None or attr in have or ('android_' + attr[8:] if attr.startswith('android_') else '')\
                        and 'android:' + attr[8:] in have:
                    self.skipped.append('styleable/%s (defined by an AAR)' % n)
                    continue
                if arr not in styleables:
                    # the AAR's styleable of that name lacks this attr: restate it whole, plus ours
                    styleables[arr] = collections.OrderedDict((a, None) for a in have)
                    self.c.log.append('styleable %s extends the AAR one of that name' % arr)
            styleables.setdefault(arr, collections.OrderedDict())
            if attr is None:
                continue
            fmts = set()
            for r in refs:
                call = enclosing_call(r.src.code, r.pos) if r.src else None
                if call and call[0] in FMT_OF_GETTER:
                    fmts.add(FMT_OF_GETTER[call[0]])
            if attr.startswith('android_') and attr[8:] in c.fw_attrs:
                styleables[arr]['android:' + attr[8:]] = None
                continue
            styleables[arr][attr] = None
            if attr not in c.aar_attrs:
                top.setdefault(attr, set()).update(fmts)
        # a styleable with no attr names known whose users read it by literal index (a.getDrawable(20)):
        # declare attrs up to the highest index, named so that their sorted order is the index order
        for arr in [s for s, attrs in styleables.items() if not attrs]:
            idx = {}
            for src in {r.src.rel: r.src for r in c.need.get(('styleable', arr), []) if r.src}.values():
                for m in re.finditer(r'\.(get\w+)\((\d+)\s*[,)]', src.code):
                    if m.group(1) in FMT_OF_GETTER and int(m.group(2)) < 100:    # not a resource id
                        idx.setdefault(int(m.group(2)), set()).add(FMT_OF_GETTER[m.group(1)])
            if idx:
                for i in range(max(idx) + 1):
                    a = '%s_index%02d' % (arr[0].lower() + arr[1:], i)
                    styleables[arr][a] = None
                    top.setdefault(a, set()).update(idx.get(i, set()))
                c.log.append('styleable %s read by index: %d attrs' % (arr, max(idx) + 1))
        for n, refs in self.need('attr'):
            if n not in c.aar_attrs:
                top.setdefault(n, set())
        out = ['    <item type="attr" name="%s" format="reference">@anim/%s</item>\n' % (n, n)
               for (t, n), r in sorted(c.reloc.items()) if t == 'anim' and r == 'attr']
        for a, fm in top.items():
            f = '|'.join(sorted(fm)) if fm else ANY_FORMAT
            if 'reference' not in f and fm:
                f = 'reference|' + f
            out.append('    <attr name="%s" format="%s"/>\n' % (a, f))
        for s, attrs in styleables.items():
            out.append('    <declare-styleable name="%s">\n%s    </declare-styleable>\n'
                       % (s, ''.join('        <attr name="%s"/>\n' % a for a in attrs)))
        self.values('attrs.xml', out)
        self.counts['attr'] = len(top)
        self.counts['styleable'] = len(styleables)

    def write_layouts(self):
        views, roots = self.l.views, self.l.roots
        for n, _ in self.need('layout'):
            vs = views.get(n, {})
            root = roots.get(n, 'LinearLayout')
            ns = 'xmlns:android="http://schemas.android.com/apk/res/android"'
            if root in NON_GROUPS:
                rid = next(iter(vs), None)
                body = '<%s %s\n    android:layout_width="match_parent"\n    android:layout_height="wrap_content"%s/>\n' % (
                    tag_of(root), ns, '\n    android:id="@+id/%s"' % rid if rid else '') \
                    if '$' not in root else '<view %s class="%s"\n    android:layout_width="match_parent"\n' \
                    '    android:layout_height="wrap_content"/>\n' % (ns, root)
                self.write('%s/%s.xml' % (self.c.reloc.get(('layout', n), 'layout'), n), xml_header() + body)
                self.counts['layout'] += 1
                continue
            children = ''.join(view_xml(i, t, '        ' if root in SCROLLERS else '    ', self.l.nested,
                                        self.l.texts.get((n, i)), (n, i) in self.l.wrapped) for i, t in vs.items())
            if root in SCROLLERS:
                children = '    <LinearLayout android:layout_width="match_parent" android:layout_height="wrap_content"\n' \
                           '        android:orientation="vertical">\n%s    </LinearLayout>\n' % children
            orient = '\n    android:orientation="vertical"' if root == 'LinearLayout' else ''
            if '$' in root:
                open_tag = '<view %s class="%s"' % (ns, root)
                close_tag = '</view>'
            else:
                open_tag = '<%s %s' % (root, ns)
                close_tag = '</%s>' % root
            body = '%s\n    android:layout_width="match_parent"\n    android:layout_height="match_parent"%s>\n%s%s\n' % (
                open_tag, orient, children, close_tag)
            self.write('%s/%s.xml' % (self.c.reloc.get(('layout', n), 'layout'), n), xml_header() + body)
            self.counts['layout'] += 1
        # a hand-written file of src/main/res-hand (layouts with nested views or attrs a view reads, values files)
        # replaces the generated one of its type and name; its values files' entries replaced theirs above
        for d in sorted(os.listdir(self.hand)) if os.path.isdir(self.hand) else []:
            for f in sorted(os.listdir(os.path.join(self.hand, d))):
                if d == 'values':
                    self.write('values/hand_' + f, open(os.path.join(self.hand, d, f), encoding='utf-8').read())
                    continue
                rtype, base = d.split('-')[0], f.split('.')[0]
                for gd in os.listdir(self.res):
                    if gd.split('-')[0] == rtype:
                        for g in os.listdir(os.path.join(self.res, gd)):
                            if g.split('.')[0] == base:
                                os.remove(os.path.join(self.res, gd, g))
                os.makedirs(os.path.join(self.res, d), exist_ok=True)
                shutil.copy(os.path.join(self.hand, d, f), os.path.join(self.res, d, f))

    def write_public(self):
        out = []
        for (t, n), v in sorted(self.c.pins.items(), key=lambda kv: kv[1]):
            nm = self.style_names.get(n, n) if t == 'style' else n
            out.append('    <public type="%s" name="%s" id="0x%08x"/>\n' % (self.c.reloc.get((t, n), t), nm, v))
        self.values('public.xml', out)
        self.counts['public'] = len(out)


VALUE_TYPE_OF_TAG = {'string-array': 'array', 'integer-array': 'array', 'declare-styleable': 'styleable'}


def value_key(item):
    """(type, name) of a values entry written as XML (<string name="x">, <item type="id" name="y"/>)."""
    m = re.match(r'\s*<([\w-]+)\b([^>]*)', item)
    if not m:
        return None, None
    tag, attrs = m.group(1), m.group(2)
    n = re.search(r'\bname="([^"]+)"', attrs)
    t = re.search(r'\btype="([^"]+)"', attrs)
    return (t.group(1) if tag == 'item' and t else VALUE_TYPE_OF_TAG.get(tag, tag)), n.group(1) if n else None


def tag_of(t):
    return t


def view_xml(idn, t, ind, nested=None, text=None, own_row=False):
    if own_row:
        # the view in a row of its own, which the code shows or hides
        return '%s<LinearLayout android:layout_width="match_parent" android:layout_height="wrap_content">\n%s%s</LinearLayout>\n' % (
            ind, view_xml(idn, t, ind + '    ', nested, text), ind)
    if isinstance(t, tuple):
        t, kids = t
    else:
        kids = (nested or {}).get(t) if len(ind) < 24 else None
    # a plain View measures wrap_content as all the height its parent offers: it gets a line's height
    h = '1dp' if t == 'View' else 'wrap_content'
    if kids:
        # a view class that looks up its own children holds them (a scroll view in a vertical LinearLayout)
        inner = ''.join(view_xml(i, k, ind + '    ', nested) for i, k in kids.items() if i != idn)
        orient = ' android:orientation="vertical"' if t == 'LinearLayout' else ''
        return '%s<%s android:id="@+id/%s"\n%s    android:layout_width="match_parent" ' \
               'android:layout_height="wrap_content"%s>\n%s%s</%s>\n' % (ind, t, idn, ind, orient, inner, ind, t)
    if '$' in t:
        return '%s<view class="%s" android:id="@+id/%s"\n%s    android:layout_width="match_parent" ' \
               'android:layout_height="%s"/>\n' % (ind, t, idn, ind, h)
    txt = ' android:text="%s"' % esc(text) if text else ''
    return '%s<%s android:id="@+id/%s"\n%s    android:layout_width="match_parent" ' \
           'android:layout_height="%s"%s/>\n' % (ind, t, idn, ind, h, txt)


def infer_is_array(r):
    if r.src is None:
        return False
    call = enclosing_call(r.src.code, r.pos)
    return bool(call and call[0] == 'obtainStyledAttributes')

# --------------------------------------------------------------------------------------------------- aapt

def aar_package(resdir):
    for m in (os.path.join(os.path.dirname(resdir), 'AndroidManifest.xml'), resdir.rstrip('/') + '.manifest'):
        if os.path.exists(m):
            g = re.search(r'\spackage="([^"]+)"', open(m, encoding='utf-8', errors='replace').read())
            if g:
                return g.group(1)
    return None


def read_r(path):
    fields = collections.defaultdict(dict)
    if not os.path.exists(path):
        return None
    cls = None
    for line in open(path, encoding='utf-8'):
        m = re.match(r'\s*public static final class (\w+)', line)
        if m:
            cls = m.group(1)
            continue
        m = re.match(r'\s*public static (?:final )?int(\[\])? (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)?', line)
        if m and cls:
            fields[cls][m.group(2)] = int(m.group(3), 0) if m.group(3) else None
    return fields


def aapt_check(col, repo, aar_dirs, out, report):
    packages = sorted(p for p in col.extra_packages if p != APP_PACKAGE and p not in col.p.handr)
    aarpk = [p for p in (aar_package(d) for d in aar_dirs) if p]
    os.makedirs('/tmp/genres-manifest', exist_ok=True)
    manifest = '/tmp/genres-manifest/AndroidManifest.xml'
    with open(manifest, 'w') as fh:
        fh.write('<?xml version="1.0" encoding="utf-8"?>\n<manifest xmlns:android="http://schemas.android.com/apk/res/'
                 'android" package="%s">\n    <uses-sdk android:minSdkVersion="21" android:targetSdkVersion="29"/>\n'
                 '    <application/>\n</manifest>\n' % APP_PACKAGE)
    if os.path.isdir(out):
        shutil.rmtree(out)
    os.makedirs(out)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-J', out, '-M', manifest, '-I', FRAMEWORK_RES,
           '-S', os.path.join(repo, 'src/main/res')]
    for d in aar_dirs:
        cmd += ['-S', d]
    packages = [x for x in packages if x not in aarpk]
    cmd += ['--extra-packages', ':'.join(aarpk + packages), '-F', os.path.join(out, 'resources.ap_')]
    res = subprocess.run(cmd, capture_output=True, text=True)
    errs = [l for l in res.stderr.splitlines() if 'Invalid ID 0x00000000' not in l and l.strip()]
    report.append('aapt command: ' + ' '.join(cmd[:cmd.index('-S')]) + ' -S <repo>/src/main/res -S <each aar res> '
                  '--extra-packages <aar packages>:' + ':'.join(packages) + ' -F ' + cmd[-1])
    report.append('extra packages from the code (%d): %s' % (len(packages), ':'.join(packages)))
    report.append('aapt exit %d' % res.returncode)
    report.extend('aapt: ' + l for l in errs[:60])
    if res.returncode != 0:
        return False
    rs = {}
    missing = set()
    for r in col.refs:
        if r.hand or r.qual not in STD_TYPES:
            continue
        if r.rpkg not in rs:
            rs[r.rpkg] = read_r(os.path.join(out, r.rpkg.replace('.', '/'), 'R.java'))
        f = rs[r.rpkg]
        if f is None:
            missing.add('no R generated for package %s' % r.rpkg)
        elif r.name not in f.get(r.qual, {}):
            missing.add('missing field %s.R.%s.%s (%s)' % (r.rpkg, r.qual, r.name, r.src.rel))
    app = read_r(os.path.join(out, APP_PACKAGE.replace('.', '/'), 'R.java'))
    bad = 0
    for (t, n), v in col.pins.items():
        got = app.get(col.reloc.get((t, n), t), {}).get(n)
        if got != v:
            bad += 1
            report.append('PIN MISMATCH %s/%s: wanted 0x%08x got %s' % (t, n, v, hex(got) if got else None))
    report.append('pins checked: %d, mismatches: %d' % (len(col.pins), bad))
    report.append('referenced R fields missing after aapt: %d' % len(missing))
    report.extend('  ' + m for m in sorted(missing))
    return not missing and not bad

# --------------------------------------------------------------------------------------------------- main

def main():
    ap = argparse.ArgumentParser(description=__doc__, formatter_class=argparse.RawDescriptionHelpFormatter)
    ap.add_argument('repo')
    ap.add_argument('--aar-res', nargs='*', default=[], help='res dirs of the AARs (names they define are skipped)')
    ap.add_argument('--aar-root', help='dir whose */res subdirs are AAR res dirs (e.g. target/aars)')
    ap.add_argument('--no-mend', action='store_true', help='do not edit the sources')
    ap.add_argument('--aapt-check', action='store_true')
    ap.add_argument('--out', default='/tmp/genres-rout')
    ap.add_argument('--report', default='/tmp/genres-report.txt')
    ap.add_argument('--type-byte', action='append', default=['string=0x10'],
                    help='TYPE=0xNN: the type byte TYPE takes before the counts decide (the start path reads its '
                         'strings by their 0x10 numbers)')
    a = ap.parse_args()
    repo = os.path.abspath(a.repo)
    aar_dirs = list(a.aar_res)
    if a.aar_root:
        for d in sorted(os.listdir(a.aar_root)):
            for cand in (os.path.join(a.aar_root, d, 'res'), os.path.join(a.aar_root, d)):
                if os.path.isdir(cand) and (cand.endswith('/res') or os.path.isdir(os.path.join(cand, 'values'))):
                    aar_dirs.append(cand)
                    break
    log, report = [], []
    project = Project(repo)
    if not a.no_mend:
        n_alias, n_files, n_edits = mend(project, log)
        report.append('mended: %d files with R aliases, %d files / %d qualifier edits' % (n_alias, n_files, n_edits))
        project = Project(repo)
    col = Collector(project, aar_dirs, log).run()
    col.choose_pins(report, dict((t, int(b, 16)) for t, b in (x.split('=') for x in a.type_byte)))
    for r in col.num_refs:
        if (r.type, r.name) in col.pins:
            col.add(r.type, r.name, r)
    lay = Layouts(col)
    lay.build()
    def add_ids(vs):
        for idn, t in vs.items():
            col.add('id', idn)
            if isinstance(t, tuple):
                add_ids(t[1])
    for n, vs in list(lay.views.items()) + list(lay.nested.items()):
        add_ids(vs)
    w = Writer(col, lay, os.path.join(repo, 'src/main/res'))
    w.run()
    report.append('counts: ' + ', '.join('%s=%d' % kv for kv in sorted(w.counts.items())))
    report.append('type bytes: ' + ', '.join('%s=0x%02x' % kv for kv in sorted(col.byte_of.items(), key=lambda x: x[1])))
    report.append('skipped (%d): ' % len(w.skipped) + ', '.join(w.skipped))
    report.append('unresolved refs (%d):' % len(col.unresolved))
    report.extend('  ' + u for u in col.unresolved)
    report.append('refs to hand-written R fields that do not exist (%d):' % len(col.missing_hand))
    report.extend('  ' + u for u in col.missing_hand)
    report.append('view notes (%d):' % len(col.view_notes))
    report.extend('  ' + u for u in sorted(col.view_notes))
    ok = True
    if a.aapt_check:
        ok = aapt_check(col, repo, aar_dirs, a.out, report)
    report.append('log:')
    report.extend('  ' + l for l in log)
    with open(a.report, 'w') as fh:
        fh.write('\n'.join(report) + '\n')
    for (t, b, owner), k in sorted(col.conflicts.items(), key=str):
        report.insert(0, 'conflict summary: %d %s entries at type byte 0x%02x (owned by %s, %s is at %s): not pinned'
                      % (k, t, b, owner, t, '0x%02x' % col.byte_of[t] if t in col.byte_of else 'no pinned byte'))
    with open(a.report, 'w') as fh:
        fh.write('\n'.join(report) + '\n')
    print('\n'.join(l[:3000] for l in report if not l.startswith(('  ', 'CONFLICT', 'retyped')))[:30000])
    print('full report: ' + a.report)
    sys.exit(0 if ok else 1)


if __name__ == '__main__':
    main()
