#!/usr/bin/env python3
"""Stand-in for the cloud video-management server the app talks to: sign-in, sites, cameras,
analytics events, searches, clip export, and live/archive video over WebSocket. The real service
commands recorders and cameras and signs users in, so it is not rebuilt: this one answers from the
request and from data.json beside it, serving HTTPS REST and WebSockets on one TLS port.

    python3 server.py --port 0 [--mqtt-port N --mqtt-user U --mqtt-password P]

prints `listening on 127.0.0.1:<port>` once ready and serves until killed."""
import argparse, base64, hashlib, json, os, re, select, ssl, struct, time, uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))


def load(name):
    with open(os.path.join(HERE, name), 'rb') as f:
        return f.read()


DATA = json.loads(load('data.json'))
SNAP, MAP, CLIP = load('snap.png'), load('map.png'), load('placeholder.mp4')
ENT = DATA['enterprise']
USERS = {u['userId']: u for u in DATA['users']}
SITES = {s['siteId']: s for s in DATA['sites']}
CHANNELS = {c['id']: (s, loc, c) for s in DATA['sites'] for loc in s['locations'] for c in loc['channels']}
ALERTS = {a['alerttype']: a for a in DATA['analytics']}
SESSIONS, JOBS, EXPORTS, MEDIA = {}, {}, {}, {}
ARGS = None


def now():
    return int(time.time() * 1000)


def make_event(n, e, t0):
    """An event of the data file as the app's EventList, timed relative to t0."""
    site, _, ch = CHANNELS[e['ch']]
    p, v = e.get('person', {}), e.get('vehicle', {})
    x, y, w, h = e.get('rect', [0, 0, 0, 0])
    start = t0 - e['ago'] * 60000
    return dict(
        enterpriseId=ENT['enterpriseid'], dasServerId='das-%d' % site['siteId'], id=e['id'], jobId='',
        siteId=site['siteId'], channelId=ch['id'], channelName=ch['name'], eventType=e['type'],
        eventName=ALERTS.get(e['type'], {}).get('alertname', ''), startTimestamp=start,
        endTimestamp=start + e['dur'] * 1000, dataToBeDeleted=0, deleteAfter=0, savedAt=start, acknowledgeAt=0,
        eventSnaps=[e['id'] + '-snap'], priority='MEDIUM', message=e['msg'], action='',
        tags=[{'userId': u, 'tag': t} for u, t in e.get('tags', [])], acknowledge='', acknowledgeBy='',
        eventUpload=0, snapStatus=1, preEventTimeSec=5, postEventTimeSec=5, ruleId=e.get('rule', ''),
        topType=p.get('top', ''), topColor=p.get('topColor', ''), bottomType=p.get('bottom', ''),
        bottomColor=p.get('bottomColor', ''), sex=p.get('sex', ''), presenceOfBag=p.get('bag', False),
        clothingPattern='', presenceOfHeadeDress=p.get('hat', False), typeOfHeadDress='cap' if p.get('hat') else '',
        presenceOfLongSleeve=p.get('top') == 'jacket', vehicleType=v.get('type', ''), vehicleColor=v.get('color', ''),
        vehicleLicenseNumber=v.get('plate', ''), objectRectX=x, objectRectY=y, objectRectW=w, objectRectH=h,
        objectType=1 if v else 0, objectConfidence=90, objectTrackId=n + 1, vehicleCount=1 if v else 0,
        peopleCount=1 if p else 0, refWidth=320, refHeight=180)


EVENTS = {e['id']: make_event(n, e, now()) for n, e in enumerate(DATA['events'])}


def category(e):
    """1 = person, 2 = vehicle, other = rule event (from the analytics list)."""
    return ALERTS.get(e['eventType'], {}).get('analyticCategory', 0)


# ---- the placeholder clip, split into its init segment and (moof+mdat) fragments ----
def boxes(b):
    i = 0
    while i < len(b):
        size, kind = struct.unpack('>I4s', b[i:i + 8])
        if size == 1:
            size = struct.unpack('>Q', b[i + 8:i + 16])[0]
        yield i, size, kind
        i += size


def split_clip(b):
    starts = [i for i, _, k in boxes(b) if k == b'moof'] + [len(b)]
    frags = [bytearray(b[a:z]) for a, z in zip(starts, starts[1:])]
    m = b.index(b'mdhd')
    scale = struct.unpack('>I', b[m + 24:m + 28] if b[m + 4] == 1 else b[m + 16:m + 20])[0]
    dts = [tfdt(f) for f in frags]
    durs = [z - a for a, z in zip(dts, dts[1:])]
    return b[:starts[0]], frags, durs + durs[-1:], scale


def tfdt(frag, value=None):
    """Reads, or with value rewrites, a fragment's base media decode time."""
    i = frag.index(b'tfdt')
    fmt, at = ('>Q', i + 8) if frag[i + 4] == 1 else ('>I', i + 8)
    if value is None:
        return struct.unpack(fmt, frag[at:at + struct.calcsize(fmt)])[0]
    struct.pack_into(fmt, frag, at, value)


INIT, FRAGS, DURS, SCALE = split_clip(CLIP)


class Clip:
    """Loops the clip's fragments with a running decode time, so the stream never goes back."""

    def __init__(self):
        self.i, self.dts = 0, 0

    def next(self):
        f = bytearray(FRAGS[self.i])
        tfdt(f, self.dts)
        self.dts += DURS[self.i]
        ms = DURS[self.i] * 1000 // SCALE
        self.i = (self.i + 1) % len(FRAGS)
        return bytes(f), ms


# ---- response shapes ----
def env(result, code=200, message='Success', uri=''):
    return {'status': code, 'code': code, 'returnValue': 'SUCCESS' if code < 400 else 'FAILURE',
            'description': message, 'message': message, 'uri': uri, 'result': result}


def fail(code, message):
    return code, env([], code, message)


def mqtt_server(host):
    return {'remoteservertype': 'MQTT', 'serveraddress': host, 'serverport': ARGS.mqtt_port,
            'webserverport': ARGS.mqtt_port, 'username': ARGS.mqtt_user, 'password': ARGS.mqtt_password, 'ssl': True}


def site_brief(s):
    return {'siteId': s['siteId'], 'name': s['name'], 'enterpriseId': ENT['enterpriseid'], 'vmsid': 'vms-%d' % s['siteId'],
            'deviceid': 'dev-%d' % s['siteId'], 'status': 'ONLINE' if s['state'] == 0 else 'OFFLINE',
            'latitude': s['lat'], 'longitude': s['lon'], 'session': True}


def channel_full(cid):
    s, loc, c = CHANNELS[cid]
    n = [x['id'] for l in s['locations'] for x in l['channels']].index(cid)
    strs = dict.fromkeys(['model', 'ip', 'snapUrl', 'analyticUrl', 'minorUrl', 'majorUrl', 'username', 'password',
                          'param5', 'analyticUrlMulticast', 'minorUrlMulticast', 'majorUrlMulticast'], '')
    ints = dict.fromkeys(['protocol', 'isSecured', 'grabberLibrary', 'videoGrabbingProtocol', 'junctionId', 'motionRecording',
                          'oldestClipTime', 'channelType', 'commandPort', 'param1', 'param2', 'vocRecordingFlag',
                          'isChannelDeleted', 'channelDeletedTimeStamp'], 0)
    return dict(strs, **ints, id=cid, name=c['name'], channelIndex=n, number=n + 1, model='IP camera', audioGrabbing=False,
                configurationType=1, posX=c['x'], posY=c['y'], direction=[], recordingId=cid, locationId=loc['id'],
                groupId=loc['id'], recordingStream=1, latitude=s['lat'], longitude=s['lon'], noOfJobs=1,
                currentTransmission=1 if c.get('online', True) else 0, description=loc['name'], taskList=[])


def site_channels(sid):
    return [c for l in SITES[sid]['locations'] for c in l['channels']]


def public_event(e, job=''):
    return dict(e, jobId=job, tags=list(e['tags']))


# ---- REST handlers: (handler, match, query, body, session) -> (code, json or bytes[, headers]) ----
def login(h, m, q, b, sess):
    u = USERS.get((b or {}).get('username', ''))
    if not u or u['password'] != b.get('password'):
        return 401, {'status': 401, 'code': 401, 'message': 'Invalid username or password'}
    jsid = uuid.uuid4().hex.upper()
    SESSIONS[jsid] = {'user': u}
    for n, e in enumerate(DATA['events']):  # the events happened the given minutes before this sign-in
        EVENTS[e['id']] = dict(make_event(n, e, now()), tags=EVENTS[e['id']]['tags'])
    ent = dict(ENT, logoid=None, logofilename=None, logowidth=None, logoheight=None, address=None, contact=None,
               subscriberVirtualUnits=[], isactive=True, remoteEventServer=mqtt_server(h.host()),
               recordingconfiguration={'recordingStorageType': 1, 'nasUploadThresholdInHours': 24, 'fifoActive': 1,
                                       'storageRetentionDays': 30})
    user = {'userId': u['userId'], 'profileId': u['profileId'], 'superadmin': u['superadmin'], 'name': u['name'],
            'lastName': u['lastName'], 'address': None, 'mailId': u['userId'], 'mobile': u['mobile'],
            'lastLoginTime': int(time.time()), 'logedId': True, 'machineUser': 0, 'sites': u['sites'],
            'enterprises': [ENT['enterpriseid']], 'accountStatus': 'ACTIVE', 'encryption': 0, 'failedcount': 0,
            'firstLogin': False}
    res = {'JSESSIONID': jsid, 'user': user, 'sites': [site_brief(SITES[i]) for i in u['sites']], 'enterprises': [ent],
           'userProfile': {'profileId': u['profileId'], 'profileName': u['profileName'], 'priority': u['profileId']}}
    return 200, env([res]), {'Set-Cookie': 'JSESSIONID=%s; Path=/' % jsid}


def register_device(h, m, q, b, sess):
    sess['device'] = dict(b, type=int(b.get('type', 1)))
    return 200, env([sess['device']])


def notification(h, m, q, b, sess):
    sess['push'] = {'deviceId': b.get('deviceId', ''), 'pushNotification': int(b.get('pushNotification', 0))}
    return 200, env([sess['push']])


def user_sites(h, m, q, b, sess):
    u = USERS.get(q.get('userid', [''])[0], sess['user'])
    return 200, env([dict(site_brief(SITES[i]), vmsIp=None, nsConf={'vmsstatus': SITES[i]['state'] == 0}, address=None,
                          contact=None) for i in u['sites']])


def site_status(h, m, q, b, sess):
    s = SITES.get(int(m[1]))
    if not s:
        return fail(404, 'Unknown site')
    if s.get('statusError'):
        time.sleep(1)  # the server gives up on a recorder that does not answer
        return fail(503, s['statusError'])
    chans = site_channels(s['siteId'])
    up = [c for c in chans if c.get('online', True)]
    cams = [{'id': c['id'], 'status': 0 if c in up else 1, 'statusText': 'Online' if c in up else 'Offline',
             'lastUpdateTime': now()} for c in chans]
    total = 500 * len(chans)
    res = {'siteId': s['siteId'], 'siteName': s['name'], 'enterpriseid': ENT['enterpriseid'],
           'vSiteStatus': {'status': s['state'], 'statusText': s['statusText'], 'timestamp': now()},
           'vStorageInfo': {'totalingb': total, 'consumedingb': total * 3 // 5, 'cacheingb': 20, 'availableingb': total * 2 // 5},
           'vcpuInfo': {'utilization': 10 * len(up), 'speed': 2.4, 'processes': 100 + len(up), 'threads': 400 * len(up),
                        'handles': 1000, 'uptime': 3600.0},
           'vramInfo': {'utilization': 8 * len(up), 'activetime': 1.0, 'responsetime': 2.0, 'readspeed': 50.0, 'writespeed': 40.0},
           'cameralist': cams, 'smokeditectorlist': [], 'thermostatlist': []}
    return 200, env(res)


def location_tree(h, m, q, b, sess):
    s = SITES.get(int(m[1]))
    if not s:
        return fail(404, 'Unknown site')
    return 200, env([{'location': {'id': l['id'], 'name': l['name']},
                      'channel': [{'id': c['id'], 'name': c['name']} for c in l['channels']]} for l in s['locations']])


def channels(h, m, q, b, sess):
    if int(m[1]) not in SITES:
        return fail(404, 'Unknown site')
    return 200, env([channel_full(c['id']) for c in site_channels(int(m[1]))])


def channel_status(h, m, q, b, sess):
    if int(m[1]) not in SITES:
        return fail(404, 'Unknown site')
    balanced = sess.setdefault('balanced', set())
    if SITES[int(m[1])].get('balancing') and int(m[1]) not in balanced:
        balanced.add(int(m[1]))  # the site's recorders settle after the session's first status call
        return fail(503, 'Camera load balancing in progress')
    res = []
    for c in site_channels(int(m[1])):
        on = c.get('online', True)
        res.append({'channelid': c['id'], 'statuscode': '200' if on else '503', 'statustext': 'Online' if on else 'Offline',
                    'channelstatus': 1 if on else 0})
    return 200, env(res)


def presets(shared):
    def handler(h, m, q, b, sess):
        uid = sess['user']['userId']
        res = []
        for p in DATA['presets']:
            if p['shared'] != shared or (not shared and p['userId'] != uid):
                continue
            els = [{'index': i, 'siteid': s, 'channelid': c, 'channelName': None, 'widgetid': None,
                    'insightid': None, 'mapid': None} for i, (s, c) in enumerate(p['cams'])]
            res.append({'presetId': p['presetId'], 'name': p['name'], 'userId': p['userId'], 'enterpriseId': ENT['enterpriseid'],
                        'grid': p['grid'], 'thumbnail': [], 'presetelementlist': els})
        return 200, env(res)
    return handler


def analytics(h, m, q, b, sess):
    return 200, env(DATA['analytics'])


def snap(h, m, q, b, sess):
    c = CHANNELS.get(int(m[2]))
    if not c or c[0]['siteId'] != int(m[1]):
        return fail(404, 'Unknown camera')
    if c[2].get('noSnap'):
        return fail(503, 'Snapshot not available')
    if c[2].get('badSnap'):
        return 200, env([{'content': list(SNAP[:40])}])
    return 200, env([{'content': list(SNAP)}])


def start_search(h, m, q, b, sess):
    item = ((b or {}).get('queryList') or [{}])[0]
    query = item.get('query', item)
    job = uuid.uuid4().hex
    JOBS[job] = query
    return 200, env([{'jobId': job, 'messagingServer': mqtt_server(h.host()), 'responseTopic': 'search/' + job,
                      'startedAt': now(), 'query': query}])


def matches(e, q):
    d = q.get('description') or {}
    lo, hi = q.get('startTimeStamp') or 0, q.get('endTimeStamp') or 0
    cat = (q.get('category') or 'EVENT').upper()
    lower = lambda v: str(v).strip().lower()
    one = lambda val, want: not want or lower(want) in ('', 'unspecified') or lower(val) == lower(want)
    any_of = lambda val, wants: not wants or lower(val or 'none') in [lower(w) for w in wants]
    text = lower(d.get('searchText') or '')
    hay = ' '.join([e['message'], e['eventName'], e['channelName']] + [t['tag'] for t in e['tags']]).lower()
    attrs = {'bag': e['presenceOfBag'], 'hat': e['presenceOfHeadeDress']}
    return all([
        not q.get('siteId') or e['siteId'] == int(q['siteId']),
        not q.get('channelList') or e['channelId'] in [int(c) for c in q['channelList']],
        not lo or e['startTimestamp'] >= lo, not hi or e['startTimestamp'] <= hi,
        cat != 'PERSON' or e['sex'], cat != 'VEHICLE' or e['vehicleType'],
        not d.get('eventType') or e['eventType'] in [int(t) for t in d['eventType']],
        not text or text in hay,
        one(e['sex'], d.get('gender')), one(e['topType'], d.get('clothingTop')), one(e['bottomType'], d.get('clothingBottom')),
        any_of(e['topColor'], d.get('clothingTopColor')), any_of(e['bottomColor'], d.get('clothingBottomColor')),
        all(attrs.get(lower(a), False) for a in d.get('attribute') or []),
        any_of(e['vehicleType'], d.get('vehicleType')), any_of(e['vehicleColor'], d.get('vehicleColor')),
        lower(d.get('vehicleLicenseNumber') or '').replace(' ', '') in lower(e['vehicleLicenseNumber'])])


def search_events(h, m, q, b, sess):
    job = (b or {}).get('jobId', '')
    if job not in JOBS:
        return fail(404, 'Unknown search job')
    found = sorted((e for e in EVENTS.values() if matches(e, JOBS[job])), key=lambda e: -e['startTimestamp'])
    off, lim = int(b.get('offset') or 0), int(b.get('limit') or 50)
    page = [public_event(e, job) for e in found[off:off + lim]]
    return 200, env([{'eventList': page, 'totalEvent': len(found), 'completionPercentage': 100}])


def search_snap(h, m, q, b, sess):
    if not any(m[2] in e['eventSnaps'] for e in EVENTS.values()):
        return fail(404, 'Unknown image')
    return 200, SNAP, {'Content-Type': 'image/png'}


def update_event(h, m, q, b, sess):
    e = EVENTS.get((b or {}).get('id'))
    if not e:
        return fail(404, 'Unknown event')
    for t in b.get('tags') or []:
        tag = {'userId': t.get('userId', ''), 'tag': t.get('tag', '')}
        if tag['tag'] and tag not in e['tags']:
            e['tags'].append(tag)
    return 200, env([public_event(e)])


def nearby(h, m, q, b, sess):
    sid, cid = int(m[1]), int(m[2])
    c = CHANNELS.get(cid)
    if not c or c[0]['siteId'] != sid:
        return fail(404, 'Unknown camera')
    s = SITES[sid]
    dist = lambda o: (o['x'] - c[2]['x']) ** 2 + (o['y'] - c[2]['y']) ** 2
    near = sorted((o for o in site_channels(sid) if o['id'] != cid), key=dist)
    vmap = {'id': sid, 'jpegImage': list(MAP), 'refMapId': 0, 'posX': 0, 'posY': 0, 'name': s['map']}
    return 200, env([{'vmap': vmap, 'channellist': [channel_full(o['id']) for o in near], 'vDeviceZoneDetailsList': []}])


def start_stream(live):
    def handler(h, m, q, b, sess):
        sid, cid = int(m[1]), int((b or {}).get('channelid', 0))
        if CHANNELS.get(cid, [{}])[0].get('siteId') != sid:
            return fail(404, 'Unknown camera')
        ts = 0 if live else int(b.get('starttimestamp') or now())
        name = '%d/%d/0/%d/0/%d/' % (sid, cid, 1 if live else 0, ts)
        host = h.headers.get('Host', h.host())
        url = 'wss://%s/api/ws?name=%s' % (host, name)
        return 200, env([{'sessionid': now(), 'streamurl': url, 'streamurlws': url, 'streamingserveraddress': host,
                          'streamingserveraddresspublic': host, 'streamingserverport': h.server.server_address[1],
                          'stunserveraddress': h.host(), 'stunserverport': 0,
                          'vStreamingDetailsModel': {'siteId': sid, 'streamType': 1 if live else 0, 'channelId': cid,
                                                     'rcsAgentId': sid, 'startTimestamp': ts}}])
    return handler


def export_result(key):
    x = EXPORTS[key]
    c = x['clips'][0] if x['clips'] else {}
    done = x['percentage'] >= 100
    return {'id': x['id'], 'enterpriseId': ENT['enterpriseid'], 'siteId': int(c.get('siteId', 0)),
            'startTimestamp': int(c.get('startTimestamp', 0)), 'endTimestamp': int(c.get('endTimestamp', 0)),
            'format': 'MP4', 'filename': x['filename'], 'originalFilename': x['filename'], 'expiryTime': now() + 86400000,
            'percentage': x['percentage'], 'status': 'COMPLETED' if done else 'INPROGRESS', 'streamSourceResponse': None,
            'topic': 'export/' + key, 'user': x['user'], 'fileSize': str(len(x['file'])) if done else None,
            'includeAudio': bool(c.get('includeAudio')), 'notes': c.get('notes', ''), 'message': '',
            'remoteEventServer': None, 'downloadKey': key, 'upload': 0, 'copyToMedia': bool(c.get('copyToMedia'))}


def export_start(h, m, q, b, sess):
    clips = b if isinstance(b, list) else [b or {}]
    if not clips or not all(int(c.get('channelId', 0)) in CHANNELS for c in clips):
        return fail(400, 'Unknown camera')
    c = clips[0]
    name = re.sub(r'[\\/"]', '_', str(c.get('filename') or '')).strip() or 'clip_%s_%s_%s' % (
        c.get('siteId'), c.get('channelId'), c.get('startTimestamp'))
    clip = Clip()  # one pass of the placeholder per requested clip
    file = INIT + b''.join(clip.next()[0] for _ in range(len(FRAGS) * len(clips)))
    key = uuid.uuid4().hex
    EXPORTS[key] = {'id': len(EXPORTS) + 1, 'clips': clips, 'percentage': 0, 'user': sess['user']['userId'],
                    'filename': name if name.lower().endswith('.mp4') else name + '.mp4', 'file': file}
    return 200, env([export_result(key)])


def export_status(h, m, q, b, sess):
    key = (b or {}).get('downloadKey')
    if key not in EXPORTS:
        return fail(404, 'Unknown download key')
    EXPORTS[key]['percentage'] = min(100, EXPORTS[key]['percentage'] + 40)
    return 200, env([export_result(key)])


def export_download(h, m, q, b, sess):
    x = EXPORTS.get(q.get('downloadKey', [''])[0])
    if not x or x['percentage'] < 100:
        return fail(404, 'Export not ready')
    return 200, x['file'], {'Content-Type': 'video/mp4', 'Content-Disposition': 'attachment; filename="%s"' % x['filename']}


def timeline_all(h, m, q, b, sess):
    sid, cid = int(m[1]), int(m[2])
    lo, hi = sorted([int(m[3]), int(m[4])])
    evs = [e for e in EVENTS.values() if e['channelId'] == cid and e['endTimestamp'] >= lo and e['startTimestamp'] <= hi]
    span = lambda e: {'siteId': sid, 'channelId': cid, 'timeStamp': e['startTimestamp'], 'timeStampEnd': e['endTimestamp'],
                      'peopleCount': e['peopleCount'], 'limit': 0, 'offset': 0, 'vehicleCount': e['vehicleCount']}
    rec = dict(span({'startTimestamp': lo, 'endTimestamp': hi, 'peopleCount': 0, 'vehicleCount': 0}))
    res = {'recording': [rec], 'human': [span(e) for e in evs if category(e) == 1],
           'vehicle': [span(e) for e in evs if category(e) == 2],
           'event': [dict(span(e), eventType=e['eventType']) for e in evs if category(e) not in (1, 2)]}
    return 200, env([res])


ROUTES = [(meth, re.compile(rx), fn) for meth, rx, fn in [
    ('POST', r'central/user/auth/login', login),
    ('POST', r'device/register', register_device),
    ('PUT', r'device/notification', notification),
    ('GET', r'site/user', user_sites),
    ('GET', r'dashboard/site/(\d+)/status', site_status),
    ('GET', r'site/analytics/enterprise', analytics),
    ('GET', r'site/(\d+)/location/tree', location_tree),
    ('GET', r'site/(\d+)/channel', channels),
    ('GET', r'site/(\d+)/channel/status', channel_status),
    ('GET', r'site/(\d+)/channel/(\d+)/snap', snap),
    ('GET', r'site/(\d+)/channel/(\d+)/(\d+)/(\d+)/timeline/all', timeline_all),
    ('GET', r'preset', presets(False)),
    ('GET', r'preset/sharedpresets', presets(True)),
    ('POST', r'site/search', start_search),
    ('POST', r'site/search/event', search_events),
    ('GET', r'site/search/snap/job/([^/]+)/([^/]+)', search_snap),
    ('PUT', r'site/event', update_event),
    ('GET', r'staticmap/(\d+)/event/channel/(\d+)/ruleid/[^/]+/nearby', nearby),
    ('POST', r'(\d+)/startlive', start_stream(True)),
    ('POST', r'(\d+)/startarchive', start_stream(False)),
    ('POST', r'site/multi/export/clip/generation/start', export_start),
    ('POST', r'site/multi/export/clip/status', export_status),
    ('GET', r'site/multi/export/clip', export_download)]]


# ---- WebSocket (RFC 6455), read and written from the one handler thread ----
class WebSocket:
    def __init__(self, h):
        self.sock, self.buf = h.connection, b''
        key = h.headers.get('Sec-WebSocket-Key', '')
        accept = base64.b64encode(hashlib.sha1((key + '258EAFA5-E914-47DA-95CA-C5AB0DC85B11').encode()).digest())
        h.send_response(101)
        h.send_header('Upgrade', 'websocket')
        h.send_header('Connection', 'Upgrade')
        h.send_header('Sec-WebSocket-Accept', accept.decode())
        h.end_headers()
        h.close_connection = True

    def ready(self, timeout):
        return bool(self.buf) or self.sock.pending() > 0 or bool(select.select([self.sock], [], [], timeout)[0])

    def read(self, n):
        while len(self.buf) < n:
            chunk = self.sock.recv(65536)
            if not chunk:
                raise ConnectionError('closed')
            self.buf += chunk
        out, self.buf = self.buf[:n], self.buf[n:]
        return out

    def send(self, data, op=2):
        if isinstance(data, str):
            data, op = data.encode(), 1
        n = len(data)
        head = struct.pack('>BB', 0x80 | op, n) if n < 126 else struct.pack('>BBH', 0x80 | op, 126, n) if n < 65536 \
            else struct.pack('>BBQ', 0x80 | op, 127, n)
        self.sock.sendall(head + data)

    def recv(self):
        """The next text message, or None once the client closes."""
        while True:
            b0, b1 = self.read(2)
            n = b1 & 0x7f
            if n == 126:
                n = struct.unpack('>H', self.read(2))[0]
            elif n == 127:
                n = struct.unpack('>Q', self.read(8))[0]
            mask = self.read(4) if b1 & 0x80 else b'\0\0\0\0'
            data = bytes(c ^ mask[i % 4] for i, c in enumerate(self.read(n)))
            op = b0 & 0x0f
            if op == 8:
                self.send(data[:2], 8)
                return None
            if op == 9:
                self.send(data, 10)
            elif op in (0, 1, 2):
                return data.decode('utf-8', 'replace')


def media_ws(h, q):
    """Live/archive video: the mse answer, then the looping clip and analytics now and then."""
    ws = WebSocket(h)
    name = q.get('name', [''])[0]
    p = name.strip('/').split('/')
    cid = int(p[1]) if len(p) > 1 and p[1].isdigit() else 0
    ts = int(p[5]) if len(p) > 5 and p[5].isdigit() and int(p[5]) > 0 else now()
    st = {'started': False, 'paused': False, 'restart': False, 'speed': 1.0, 'ts': ts}
    MEDIA[id(st)] = (name, st)
    clip, sent, played, last, beat = Clip(), 0, 0, time.time(), 0
    try:
        while True:
            if ws.ready(0.1):
                msg = ws.recv()
                if msg is None:
                    return
                if json_of(msg).get('type') == 'mse' and not st['started']:
                    ws.send(json.dumps({'type': 'mse', 'value': 'video/mp4; codecs="avc1.640029"'}))
                    ws.send(INIT)
                    st['started'], last = True, time.time()
            t = time.time()
            if st['started'] and not st['paused']:
                played += (t - last) * 1000 * st['speed']
                if st['restart']:
                    clip.i, st['restart'] = 0, False
                while sent < played + 3000:  # keep about three seconds ahead of the player
                    frag, ms = clip.next()
                    ws.send(frag)
                    sent += ms
                if played >= beat:
                    ws.send(json.dumps({'type': 'analytics', 'value': json.dumps(analytics_frame(cid, st['ts'] + int(played)))}))
                    beat = played + 1000
            last = t
    except (OSError, ValueError):
        pass
    finally:
        MEDIA.pop(id(st), None)


def analytics_frame(cid, ts):
    """People and vehicles seen on this camera in the half hour before ts."""
    seen = [e for e in EVENTS.values() if e['channelId'] == cid and ts - 1800000 <= e['startTimestamp'] <= ts]
    objs = [{'x': e['objectRectX'], 'y': e['objectRectY'], 'w': e['objectRectW'], 'h': e['objectRectH'],
             't': e['objectType'], 'c': e['objectConfidence'], 'i': e['objectTrackId']} for e in seen]
    return {'timeStamp': ts, 'refWidth': 320, 'refHeight': 180, 'peopleCount': sum(e['peopleCount'] for e in seen),
            'vehicleCount': sum(e['vehicleCount'] for e in seen), 'objectList': objs}


def timeline_ws(h, cid):
    ws = WebSocket(h)
    try:
        while True:
            msg = ws.recv()
            if msg is None:
                return
            cmd = json_of(msg)
            if 'domainMin' not in cmd:
                continue
            lo, hi = int(cmd['domainMin']), int(cmd.get('domainMax') or now())
            evs = [e for e in EVENTS.values() if e['channelId'] == cid and e['endTimestamp'] >= lo and e['startTimestamp'] <= hi]
            for kind, cat in (('humans', {1}), ('vehicles', {2}), ('events', None)):
                rows = [{'commandId': cmd.get('commandId', ''), 'timeStamp': e['startTimestamp'], 'timeStampEnd': e['endTimestamp']}
                        for e in evs if (category(e) in cat if cat else category(e) not in (1, 2))]
                ws.send(json.dumps({'type': kind, kind: rows}))
    except (OSError, ValueError):
        pass


def control(m):
    """Pause, resume, seek or change the speed of the media sessions of this site and channel whose name holds the uuid."""
    for name, st in list(MEDIA.values()):
        if name.strip('/').split('/')[:2] != [m[1], m[2]] or m[3] not in name:
            continue
        cmd = m[4].split('/')
        if cmd[0] == 'pause':
            st['paused'] = True
        elif cmd[0] == 'seek':
            st.update(paused=False, restart=True, ts=int(float(cmd[1])))
        else:
            st['paused'] = False
            if len(cmd) == 3:
                st['speed'] = max(float(cmd[2]), 0.25)


def json_of(text):
    try:
        v = json.loads(text)
        return v if isinstance(v, dict) else {}
    except ValueError:
        return {}


class Handler(BaseHTTPRequestHandler):
    protocol_version = 'HTTP/1.1'

    def host(self):
        return self.headers.get('Host', '127.0.0.1').rsplit(':', 1)[0]

    def reply(self, code, payload, headers=None):
        data = payload if isinstance(payload, bytes) else json.dumps(payload).encode()
        self.send_response(code)
        for k, v in dict({'Content-Type': 'application/json'}, **(headers or {})).items():
            self.send_header(k, v)
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def route(self, method):
        url = urlsplit(self.path)
        path, q = url.path.strip('/'), parse_qs(url.query)
        if path == 'api/ws' and method == 'GET':
            return media_ws(self, q)
        m = re.fullmatch(r'ws/timeline/site/\d+/channel/(\d+)', path)
        if m and method == 'GET':
            return timeline_ws(self, int(m[1]))
        m = re.fullmatch(r'v2/stream/site/(\d+)/channel/(\d+)/app/0/archive/sessionid/([^/]+)/webrtc/(.+)', path)
        if m and method == 'GET':
            control(m)
            return self.reply(200, {'status': 'ok'})
        n = int(self.headers.get('Content-Length') or 0)
        try:
            body = json.loads(self.rfile.read(n)) if n else None
        except ValueError:
            body = None
        for meth, rx, fn in ROUTES:
            m = rx.fullmatch(path)
            if m and meth == method:
                cookie = re.search(r'JSESSIONID=([^;\s]+)', self.headers.get('Cookie', ''))
                sess = SESSIONS.get(cookie[1]) if cookie else None
                if fn is not login and sess is None:
                    return self.reply(401, env([], 401, 'Session expired or invalid', path))
                res = fn(self, m, q, body, sess)
                if isinstance(res[1], dict) and res[1].get('uri') == '':
                    res[1]['uri'] = '/' + path
                return self.reply(*res)
        self.reply(404, env([], 404, 'No such resource', path))

    def do_GET(self):
        self.route('GET')

    def do_POST(self):
        self.route('POST')

    def do_PUT(self):
        self.route('PUT')


def main():
    global ARGS
    ap = argparse.ArgumentParser(description=__doc__.split('\n')[0])
    ap.add_argument('--port', type=int, default=0)
    ap.add_argument('--mqtt-port', type=int, default=0, help='websockets port of the event broker reported at login')
    ap.add_argument('--mqtt-user', default='events')
    ap.add_argument('--mqtt-password', default='events')
    ARGS = ap.parse_args()
    ctx = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    ctx.load_cert_chain(os.path.join(HERE, 'cert.pem'), os.path.join(HERE, 'key.pem'))
    httpd = ThreadingHTTPServer(('127.0.0.1', ARGS.port), Handler)
    httpd.daemon_threads = True
    httpd.socket = ctx.wrap_socket(httpd.socket, server_side=True, do_handshake_on_connect=False)
    print('listening on 127.0.0.1:%d' % httpd.server_address[1], flush=True)
    httpd.serve_forever()


if __name__ == '__main__':
    main()
