#!/usr/bin/env python3
"""Stand-in for the servers the app calls and that cannot be reached here: the app's own backend
(http://shop.example/AndroidClass/ and http://recharge.example/MyappApi/), the SMS gateway
(temp.91bulksms.com), the recharge provider (https://www.kwikapi.com/api/v2/) and the number
look-up (https://callingapi.sinch.com/). Python 3 standard library only.

Listens on 80 (http) and 443 (TLS, certificate made by start.sh in run/), routes on Host and path.
State is kept in memory, starting from data.json. GET http://temp.91bulksms.com/messages?mobile=N
lists the SMS it was asked to send (JSON, newest last)."""
import email.parser, email.policy, html, json, math, mimetypes, os, random, re, ssl, struct, sys, threading, time, zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl, unquote, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
S = json.load(open(os.path.join(HERE, 'data.json')))
C = S['config']
IMG = 'http://shop.example/AndroidClass/images/'
SMS, UPLOADS, PROVIDER, LOCK = [], {}, {}, threading.Lock()
EP = {}

def ep(*names):
    def reg(f):
        for n in names:
            EP[n] = f
        return f
    return reg

def now():
    return time.strftime('%Y-%m-%d %H:%M:%S')

def money(x):
    return '%.2f' % x

def num(v, d=0.0):
    try:
        return float(v)
    except (TypeError, ValueError):
        return d

def next_id(rows):
    return str(max([int(r['id']) for r in rows] + [0]) + 1)

def find(rows, **kw):
    return next((r for r in rows if all(str(r.get(k)) == str(v) for k, v in kw.items())), None)

def img(name):
    return name if not name or name.startswith('http') else IMG + name

def numbered(rows):
    """The app's hand parsers read {"success": .., "1": {..}, "2": {..}} with no other keys."""
    d = {'success': '1' if rows else '0'}
    d.update({str(i + 1): r for i, r in enumerate(rows)})
    return d

def ok(success='1', **kw):
    return dict(success=success, **kw)

def haversine(lat1, lng1, lat2, lng2):
    p1, p2 = math.radians(lat1), math.radians(lat2)
    a = math.sin((p2 - p1) / 2) ** 2 + math.cos(p1) * math.cos(p2) * math.sin(math.radians(lng2 - lng1) / 2) ** 2
    return 6371 * 2 * math.asin(math.sqrt(a))

def where(p):
    try:
        return float(p['lat']), float(p['lng'])
    except (KeyError, ValueError):
        return None

def png(seed):
    h = zlib.crc32(seed.encode())
    rgb = bytes([64 + (h & 127), 64 + (h >> 8 & 127), 64 + (h >> 16 & 127)])
    raw = (b'\0' + rgb * 32) * 32

    def chunk(t, d):
        return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d))
    return b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', 32, 32, 8, 2, 0, 0, 0)) + \
        chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b'')

# ---- users and wallets

USER_KEYS = ('id name contact password email profile_pic status refer_code user_refer_status refer_user_name refer_user_id '
             'google_token facebook_token dob pan_number full_address pincode id_proof beneficiary_name bank_name branch_name '
             'account_number ifsc_code city_id city_name state_name state_id pan_card_img id_proof_img nominy_name nominy_dob '
             'passbook_img').split()

def user(p, key='user_id'):
    return find(S['users'], id=p.get(key, ''))

def user_view(u):
    v = {k: u.get(k, '') for k in USER_KEYS}
    v.update(success='1', status='1', refer_code=u['contact'],  # a user's own refer code is the mobile number
             user_refer_status='1' if u.get('refer_user_id', '0') != '0' else '0', refer_user_id=u.get('refer_user_id', '0'))
    return v

def add_txn(u, wallet, amount, ttype, status='', byrefer='', order_id=''):
    key = 'total_amount' if wallet == 'main' else 'purchase_amount'
    u[key] = money(num(u.get(key)) + amount)
    S['transactions'].append(dict(id=next_id(S['transactions']), user_id=u['id'], wallet=wallet, amount=money(abs(amount)),
                                  transid='TXN%06d' % random.randrange(10 ** 6), transtion_type=ttype, status=status,
                                  byrefer=byrefer, sign_user_mono=byrefer, order_id=order_id, created=now()))

def txns(u, wallet, status=None):
    rows = [t for t in S['transactions'] if t['user_id'] == u['id'] and t['wallet'] == wallet and status in (None, t['status'])]
    return [dict(t, username=u['name'], mo_no=u['contact']) for t in reversed(rows)]

def next_package(u):
    return next((k for k in S['packages'] if k['id'] not in u.get('booked', [])), S['packages'][-1])

@ep('user_login.php')
def _(p):
    u = find(S['users'], contact=p.get('contact', ''), password=p.get('password', ''))
    if not u:
        return ok('0', message='Invalid mobile number or password')
    u['deviceid'] = p.get('deviceid', '')
    return user_view(u)

@ep('get_check_data.php')
def _(p):
    if find(S['users'], contact=p.get('contact', '')):
        return ok('1', message='Mobile number already registered')
    ref = find(S['users'], contact=p.get('refer_code', ''))
    if not ref:
        return ok('2', message='Invalid refer code')
    return ok('0', is_book=ref.get('package_book', '0'), refer_user_name=ref['name'])

@ep('user_register.php')
def _(p):
    if find(S['users'], contact=p.get('contact', '')):
        return ok('2', message='Mobile number already registered')
    ref = find(S['users'], contact=p.get('refer_code', '')) or {}
    u = {k: p.get(k, '') for k in USER_KEYS if k in p}
    u.update(id=next_id(S['users']), id_proof_img=p.get('id_proof', ''), refer_user_id=ref.get('id', '0'),
             refer_user_name=ref.get('name', ''), package_book='0', booked=[], is_kyc='0', is_pancard='0',
             total_amount='0.00', purchase_amount='0.00', deviceid=p.get('deviceid', ''), created=now())
    S['users'].append(u)
    return user_view(u)

@ep('user_forgot_pwd.php')
def _(p):
    u = find(S['users'], contact=p.get('contact', ''))
    if not u or not p.get('password'):
        return ok('0', message='Mobile number not registered')
    u['password'] = p['password']
    return ok(contact=u['contact'], password=u['password'])

@ep('change_password.php')
def _(p):
    u = user(p)
    if not u or u['password'] != p.get('old_pass') or not p.get('new_pass'):
        return ok('2', message='Old password invalid')
    u['password'] = p['new_pass']
    return ok(new_pass=u['password'], message='Password changed')

@ep('user_profile_update.php')
def _(p):
    u = user(p, 'id')
    if not u:
        return ok('0')
    for k in 'name email profile_pic dob full_address pincode state_name state_id city_name city_id'.split():
        if k in p:
            u[k] = p[k]
    if p.get('password'):
        u['password'] = p['password']
    return user_view(u)

@ep('file_upload_proof.php')
def _(p, files):
    f = files.get('image') or next(iter(files.values()), None)
    if not f:
        return ok('0', message='No file')
    name = 'upload_%d_%s' % (len(UPLOADS) + 1, re.sub(r'[^\w.]', '_', f[0] or 'file.jpg'))
    UPLOADS[name] = f[1]
    return ok(file_path=IMG + name)

@ep('service_permission.php')
def _(p):
    return ok(status=C['service_stopped'], description=C['service_notice'])

@ep('time_status.php')
def _(p):
    start, end = C['service_hours'].split('-')
    return ok('1') if start <= time.strftime('%H:%M') < end else ok('0', message='Service hours are ' + C['service_hours'])

@ep('user_version.php')
def _(p):
    return ok(version_code=C['version_code'], version_name=C['version_name'])

@ep('get_withdrawal_limit.php')
def _(p):
    u = user(p)
    if not u:
        return ok('0')
    pk = next_package(u)
    v = {k: u.get(k, '') for k in 'beneficiary_name bank_name branch_name account_number ifsc_code current_package'.split()}
    v.update(success='1', user_id=u['id'], admin_charge=C['admin_charge'], tds=C['tds'], is_pancard=u.get('is_pancard', '0'),
             is_kyc=u.get('is_kyc', '0'), next_package=pk['title'], amount=u['total_amount'], total_amount=u['total_amount'],
             purchase_amount=u['purchase_amount'], refer_count=str(sum(x.get('refer_user_id') == u['id'] for x in S['users'])),
             withdrawal_limit=C['withdrawal_limit'], transfer_limit=C['transfer_limit'], min_amount=C['min_amount'],
             package_book=u.get('package_book', '0'), withdrawal_request_amt='0', reject_reason='', reject_reason_pancard='',
             recharge_amount=C['recharge_amount'], recharge_dp=C['recharge_dp'], description=pk['description'], mrp=pk['mrp'])
    return v

@ep('mlm_user_wallet_purchase_detail.php', 'mlm_user_wallet_details.php')
def _(p, name):
    u = user(p)
    if not u:
        return ok('0')
    main = name == 'mlm_user_wallet_details.php'
    rows = txns(u, 'main' if main else 'shopping')
    return {'success': '1' if rows else '0', 'total_amount': u['total_amount'], 'purchase_amount': u['purchase_amount'],
            'wallet_detail' if main else 'wallet_purchase_detail': rows}

@ep('get_virtual_amt_details.php', 'get_purchase_amt_details.php')
def _(p, name):
    u = user(p)
    if not u:
        return ok('0')
    main = name != 'get_purchase_amt_details.php'
    rows = txns(u, 'main' if main else 'shopping', p.get('status'))
    total = money(sum(num(t['amount']) for t in rows))
    return {'success': '1' if rows else '0', 'ttl_amt': total, 'ttl_virtual_amt': u['total_amount'],
            'ttl_purchase_amt': u['purchase_amount'], 'wallet_detail' if main else 'wallet_purchase_detail': rows}

@ep('mlm_get_package.php')
def _(p):
    u = user(p) or {}
    return ok(package_list=[dict(k, status='1' if k['id'] in u.get('booked', []) else '0') for k in S['packages']])

@ep('verify_coupan.php')
def _(p):
    c = find(S['package_coupons'], code=p.get('code', ''))
    return ok(code=c['code']) if c and int(c['uses']) > 0 else ok('0', message='Invalid coupon')

@ep('my_app_mlm_package_booking_new.php')
def _(p):
    u, k = user(p), find(S['packages'], id=p.get('package_id', ''))
    if not u or not k or (k['id'] in u.get('booked', []) and k['buy_again'] != '1'):
        return ok('0', message='Package not available')
    kind, amount = p.get('payment_type'), num(p.get('amount'), num(k['mrp']))
    if kind == '1':  # main wallet
        if num(u['total_amount']) < amount:
            return ok('0', message='Main wallet balance is insufficient')
        add_txn(u, 'main', -amount, 'Debit', byrefer=k['title'])
    elif kind == '3':  # package coupon
        c = find(S['package_coupons'], code=p.get('code', ''))
        if not c or int(c['uses']) <= 0:
            return ok('0', message='Invalid coupon')
        c['uses'] = str(int(c['uses']) - 1)
    u.setdefault('booked', []).append(k['id'])
    u.update(package_book='1', current_package=k['title'])
    ref = find(S['users'], id=u.get('refer_user_id', '0'))
    if ref:
        add_txn(ref, 'main', num(k['direct_income_value']), 'Credit', status='3', byrefer=u['contact'])
    return ok(message='Package activated')

# ---- pages, sliders, notices

@ep('user_term_condition.php')
def _(p):
    return ok(description=C['terms'])

@ep('user_privacy_policy.php')
def _(p):
    return ok(description=C['privacy'])

@ep('user_return_exchange.php')
def _(p):
    return ok(description=C['refund'])

@ep('user_contact_us.php')
def _(p):
    return ok(**C['contact'])

@ep('get_notice_board.php')
def _(p):
    return ok(shopping_app_status=C['shopping_app_status'], shopping_notice=C['shopping_notice'])

def slides(place):
    return [dict(id=s['id'], image=img(s['image']), slider=img(s['image']), silder=img(s['image']), main_catid=s['main_catid'],
                 category=s['category'], slider_category=s['category']) for s in S['sliders'] if s['place'] == place]

@ep('slider.php')
def _(p):
    return numbered([{k: s[k] for k in ('id', 'main_catid', 'slider', 'category')} for s in slides('category')])

@ep('get_shopping_home_slider.php')
def _(p):
    return ok(shopping_home_slider_up=slides('shopping_up'), shopping_home_slider_down=slides('shopping_down'))

@ep('get_recharge_slider.php', 'get_mlm_slider.php')
def _(p, name):
    key = name[4:-4]
    return ok(**{key: slides(key.split('_')[0])})

@ep('get_youtube_video.php')
def _(p):
    return ok(youtube_video_list=[dict(v, video='https://www.youtube.com/watch?v=' + v['video_id'],
                                       image=IMG + 'video_%s.png' % v['id']) for v in S['videos']])

@ep('get_local_notification.php')
def _(p):
    rows = [n for n in reversed(S['notifications']) if n['user_id'] in ('0', p.get('user_id'))]
    return ok('1' if rows else '0', local_notification_list=rows)

# ---- places

@ep('get_state.php')
def _(p):
    return ok(all_states=S['states'])

@ep('get_state_city.php')
def _(p):
    return ok(state_city=[c for c in S['cities'] if c['state_id'] == p.get('state_id')])

@ep('user_recharge.php')
def _(p):
    ask = p.get('requestfor')
    if ask == 'GetStateCity':
        rows = [dict(success='1', City=c['name'], Id=c['id'], State_Id=c['state_id']) for c in S['cities'] if c['state_id'] == p.get('State_Id')]
    elif ask == 'GetCommittee':
        rows = [dict(m, success='1', Image=img(m['Image'])) for m in S['committee']
                if m['State_ID'] == p.get('State_Id') and m['City_Id'] == p.get('City_Id')]
    else:
        return None
    return rows or [{'success': '0'}]

# ---- catalogue

def store_view(s, at):
    d = haversine(at[0], at[1], float(s['latitude']), float(s['longitude'])) if at else None
    v = {k: s[k] for k in ('id', 'name', 'email', 'rating', 'percent', 'total_review', 'mo_no', 'latitude', 'longitude',
                           'code', 'area_name', 'cuisines_name', 'company_name')}
    v.update(images=img(s['image']), approx_dist='' if d is None else '%.2f' % d, approx_min='' if d is None else '%d min' % (10 + d * 3))
    return v, d

def stores(p, pick):
    at = where(p)
    rows = [store_view(s, at) for s in S['stores'] if pick(s)]
    rows = [r for r in rows if r[1] is None or r[1] <= float(find(S['stores'], id=r[0]['id'])['radius_km'])]
    return numbered([r[0] for r in sorted(rows, key=lambda r: (r[1] or 0))])

@ep('grocery_near_store.php')
def _(p):
    return stores(p, lambda s: s['type'] == '0') if where(p) else ok('0')

@ep('grocery_category_storelist.php')
def _(p):
    return stores(p, lambda s: s['type'] == '0' and s['cat_id'] == p.get('cat_id')) if where(p) else ok('0')

@ep('Ecommercestorelist.php')
def _(p):
    return stores(p, lambda s: s['type'] == '1')

@ep('search_store_service.php')
def _(p):
    t = p.get('text', '').strip().lower()
    hit = {pr['store_id'] for pr in S['products'] if t in pr['name'].lower()}
    return stores(p, lambda s: t and (s['id'] in hit or any(t in s[k].lower() for k in ('name', 'company_name', 'cuisines_name', 'area_name'))))

@ep('store_main_category.php')
def _(p):
    return ok(store_cat=[dict(id=c['id'], name=c['name'], images=img(c['image']), image=img(c['image'])) for c in S['store_categories']])

@ep('grocery_main_category.php')
def _(p):
    return numbered([dict(id=c['id'], name=c['name'], image=img(c['image'])) for c in S['store_categories']])

@ep('service_main_category.php')
def _(p):
    return numbered([dict(c, image=img(c['image'])) for c in S['service_categories']])

@ep('get_store_category_pro.php', 'get_store_category_pro_ecommrce.php')
def _(p):
    rows = [dict(c, image=img(c['image']), images=img(c['image'])) for c in S['store_subcategories'] if c['store_id'] == p.get('store_id')]
    return ok('1' if rows else '0', store_category=rows)

def product_view(pr):
    prices, colors, imgs = pr.get('prices', []), pr.get('colors', []), pr.get('images', [])
    mrp, sp = num(pr['mrp']), num(pr['selling_price'])
    v = {k: pr[k] for k in ('id', 'store_id', 'cat_id', 'name', 'is_vag', 'stock', 'mrp', 'ds_point', 'selling_price', 'gst',
                            'product_weight', 'gram', 'description')}
    v.update(vender_type=find(S['stores'], id=pr['store_id'])['type'], status='1', image=img(pr['image']),
             discount=str(round((mrp - sp) * 100 / mrp)) if mrp else '0', color_name=colors[0]['color_name'] if colors else '',
             is_single='0' if prices else '1', is_color='0' if colors else '1',  # the app reads '0' as 'has options'
             product_multiple_image=numbered([dict(id='%s%d' % (pr['id'], i + 1), product_id=pr['id'], product_image=img(m))
                                              for i, m in enumerate(imgs)]))
    if prices:
        v['product_custom_price'] = {str(i + 1): dict(x, id='%s%d' % (pr['id'], i + 1)) for i, x in enumerate(prices)}
    if colors:
        v['product_custom_color'] = {str(i + 1): dict(x, id='%s%d' % (pr['id'], i + 1), product_id=pr['id']) for i, x in enumerate(colors)}
    return v

@ep('get_product_category.php', 'get_ecommerce_product_category.php')
def _(p):
    return numbered([product_view(pr) for pr in S['products'] if pr['store_id'] == p.get('store_id') and pr['cat_id'] == p.get('cat_id')])

@ep('alloffer.php', 'offer_store.php')
def _(p):
    return numbered([dict({k: o[k] for k in ('id', 'offer_code', 'offer_percent', 'description', 'offer_type', 'title')}, image=img(o['image']))
                     for o in S['offers'] if o['store_id'] in ('', p.get('store_id', ''))])

# ---- addresses

@ep('add_address.php')
def _(p):
    if not user(p) or not p.get('complete_address'):
        return ok('0')
    a = {k: p.get(k, '') for k in ('user_id', 'city', 'gps_address', 'complete_address', 'lat', 'lng', 'address_type', 'others')}
    S['addresses'].append(dict(a, id=next_id(S['addresses']), created=now()))
    return ok(id=S['addresses'][-1]['id'])

@ep('all_address_list.php')
def _(p):
    return numbered([a for a in S['addresses'] if a['user_id'] == p.get('user_id')])

@ep('delete_address.php')
def _(p):
    a = find(S['addresses'], id=p.get('id', ''), user_id=p.get('user_id', ''))
    if not a:
        return ok('0')
    S['addresses'].remove(a)
    return ok()

# ---- orders

@ep('delivery_charge.php')
def _(p):
    s = find(S['stores'], id=p.get('store_id', ''))
    if not s:
        return ok('0')
    return ok(delivery_charges_amt=s['delivery_charges_amt'], per_km_amt=s['per_km_amt'], km=s['km'], address=s['address'],
              lat=s['latitude'], lng=s['longitude'], api_key='', wight_per_kg=C['per_kg_amount'], status=s['delivery_status'])

@ep('delivery_km.php')
def _(p):
    s, at = find(S['stores'], id=p.get('vender_id', '')), where(p)
    if not s or not at:
        return ok('0')
    return ok(approx_dist='%.2f' % haversine(at[0], at[1], float(s['latitude']), float(s['longitude'])))

@ep('product_wight_amount.php')
def _(p):
    a = money(num(p.get('weight')) / 1000 * num(C['per_kg_amount']))
    return ok(Weight_Amount=a, weight_Amount=a)

def coupon_uses(uid, code):
    return sum(o['user_id'] == uid and o.get('coupan_code', '').lower() == code.lower() for o in S['orders'])

@ep('promocode_used.php')
def _(p):
    o = next((o for o in S['offers'] if o['offer_code'].lower() == p.get('offer_code', '').lower()), None)
    if not o:
        return ok('0', message='Invalid code')
    if coupon_uses(p.get('user_id'), o['offer_code']) >= int(o['per_user']):
        return ok('2', message='Coupon using limit is completed')
    return ok(offer_per=o['offer_percent'], coupan_type=o['offer_type'], offer_code=o['offer_code'])

ORDER_KEYS = ('user_id order_id address_id gps_address complete_address address_type order_date coupan_code coupan_per_amt '
              'coupan_type delivery_charge basic_amount grand_total payment_status store_id tds admin_charge final_amount total_bv '
              'gst_amount rate_amount delivery_date half_wallet half_online delivery_type store_type pick_otp completed_otp').split()

@ep('newplaceorder.php')
def _(p):
    u, s = user(p), find(S['stores'], id=p.get('store_id', ''))
    oid = p.get('order_id') or str(random.randrange(10 ** 6, 10 ** 7))
    if not u or not s or find(S['orders'], order_id=oid):
        return ok('0', message='Order not placed')
    wallet = num(p.get('half_wallet'))
    if wallet > num(u['purchase_amount']):
        return ok('0', message='Shopping wallet balance is insufficient')
    if wallet > 0:
        add_txn(u, 'shopping', -wallet, 'Debit', order_id=oid)
    S['orders'].append(dict({k: p.get(k, '') for k in ORDER_KEYS}, id=next_id(S['orders']), order_id=oid, status='0',
                            cancel_reason='', created=now(), products=[], wallet_paid=money(wallet)))
    return ok(order_id=oid, message='Order placed')

@ep('new_insert_product_order.php')
def _(p):
    o = find(S['orders'], order_id=p.get('order_id', ''))
    if not o:
        return ok('0')
    keys = 'order_id prod_id prod_store_id prod_name prod_qty prod_perPrice prod_totPrice prod_img gst_percent product_unit product_color'
    o['products'].append(dict({k: p.get(k, '') for k in keys.split()}, id=str(len(o['products']) + 1), total_product_per_bv=p.get('total_bv', '')))
    return ok()

def order_view(o):
    s = find(S['stores'], id=o['store_id']) or {}
    v = {k: o.get(k, '') for k in ('id', 'status', 'cancel_reason', 'created') + tuple(ORDER_KEYS)}
    v.update(shipping_address=o['gps_address'], store_address=s.get('address', ''), store_name=s.get('company_name', ''),
             store_image=img(s.get('image', '')), store_type=s.get('type', ''), myorder_products={str(i + 1): x for i, x in enumerate(o['products'])},
             **{'driver_' + k: o.get('driver_' + k, '') for k in ('name', 'mo_no', 'email', 'emergency_no', 'profile_pic', 'lat', 'lng')})
    return v

# The app asks for three tabs: 0 new (pending 0, assigned to a driver 3, picked up 4), 1 completed, 2 cancelled.
TABS = {'0': ('0', '3', '4'), '1': ('1',), '2': ('2',)}

@ep('getplaceorder_detail.php')
def _(p):
    tab = TABS.get(p.get('status', '0'), ())
    return numbered([order_view(o) for o in reversed(S['orders']) if o['user_id'] == p.get('user_id') and o['status'] in tab])

@ep('invoice.php')
def _(p):
    o = find(S['orders'], order_id=p.get('order_id', ''))
    if not o:
        return ok('0', message='Order not found')
    s, e = find(S['stores'], id=o['store_id']) or {}, html.escape
    rows = ''.join('<tr><td>%s %s</td><td>%s &times; %s = %s</td></tr>' % (e(x['prod_name']), e(x['product_unit']), e(x['prod_qty']),
                   e(x['prod_perPrice']), money(num(x['prod_qty']) * num(x['prod_perPrice']))) for x in o['products'])
    lines = [('Order id', o['order_id']), ('Date', o['order_date'] or o['created']), ('Store', s.get('company_name', '')),
             ('Store address', s.get('address', '')), ('Delivery address', ', '.join(filter(None, (o['complete_address'], o['gps_address']))))]
    totals = [('Coupon discount', o['coupan_per_amt']), ('Delivery charge', o['delivery_charge']), ('Grand total', o['grand_total']),
              ('Final amount', o['final_amount'])]
    page = '<html><body><h1>Invoice</h1><p>%s</p><table>%s%s</table></body></html>' % (
        '<br>'.join('%s: %s' % (k, e(v)) for k, v in lines), rows, ''.join('<tr><td>%s</td><td>%s</td></tr>' % (k, e(v)) for k, v in totals))
    return 'text/html; charset=utf-8', page.encode()

@ep('cancle_order.php')
def _(p):
    o = find(S['orders'], order_id=p.get('order_id', ''))
    if not o or o['status'] != '0':
        return ok('0', message='Order cannot be cancelled')
    o.update(status='2', cancel_reason=p.get('cancel_reason', ''))
    if num(o['wallet_paid']) > 0:
        add_txn(find(S['users'], id=o['user_id']), 'shopping', num(o['wallet_paid']), 'Refund', order_id=o['order_id'])
    return ok()

@ep('check_review_rating.php')
def _(p):
    return ok('1' if find(S['reviews'], order_id=p.get('order_id', '')) else '0')

@ep('review_rating.php')
def _(p):
    s = find(S['stores'], id=p.get('store_id', ''))
    if not s or find(S['reviews'], order_id=p.get('order_id', '')):
        return ok('0')
    S['reviews'].append({k: p.get(k, '') for k in ('user_id', 'order_id', 'store_id', 'review', 'rate')})
    n = int(s['total_review'])
    s['rating'] = '%.1f' % ((num(s['rating']) * n + num(p.get('rate'))) / (n + 1))
    s['total_review'] = str(n + 1)
    return ok()

@ep('service_insert_order.php')
def _(p):
    if not user(p) or find(S['service_orders'], order_id=p.get('order_id', '')):
        return ok('0')
    S['service_orders'].append(dict(p, id=next_id(S['service_orders']), status='0', created=now()))
    return ok(order_id=p.get('order_id', ''))

# ---- recharges (app side)

@ep('getoffer.php')
def _(p):
    return ok('1' if S['recharge_offers'] else '0', offer_list=S['recharge_offers'])

@ep('get_recharge_operator.php')
def _(p):
    rows = [{k: v for k, v in o.items() if k != 'series'} for o in S['operators'] if o['service_type'] == p.get('service_type', 'Prepaid')]
    return ok('1' if rows else '0', recharge_operator=rows)

@ep('getstatecode.php')
def _(p):
    return ok(state_list=[{k: v for k, v in s.items() if k != 'series'} for s in S['recharge_states']])

@ep('getoperatordetail.php')
def _(p):
    n = re.sub(r'\D', '', p.get('mobile_no', ''))[-10:]
    o = next((o for o in S['operators'] if n[:2] in o['series']), None)
    s = next((s for s in S['recharge_states'] if n[:2] in s['series']), None)
    if len(n) != 10 or not o or not s:
        return ok('0', message='Operator not found')
    return ok(operator_id=o['operator_id'], operator_name=o['operator_name'], state_name=s['name'], state_code=s['state_code'])

@ep('cut_wallet_recharge.php')
def _(p):
    u, amt = user(p), num(p.get('final_amount'))
    if not u or amt <= 0 or num(u['purchase_amount']) < amt:
        return ok('0', message='Shopping wallet balance is insufficient')
    add_txn(u, 'shopping', -amt, 'Recharge', order_id=p.get('order_id', ''))
    return ok(order_id=p.get('order_id', ''))

@ep('add_recharge.php')
def _(p):
    if not user(p) or find(S['recharges'], order_id=p.get('order_id', '')):
        return ok('0')
    S['recharges'].append(dict(p, id=next_id(S['recharges']), created=now(), refunded='0'))
    return ok(id=S['recharges'][-1]['id'], order_id=p.get('order_id', ''))

@ep('get_user_recharge.php')
def _(p):
    rows = [{k: v for k, v in r.items() if k != 'refunded'} for r in reversed(S['recharges']) if r['user_id'] == p.get('user_id')]
    return ok('1' if rows else '0', recharge_list=rows)

@ep('update_recharge_status.php')
def _(p):
    r = find(S['recharges'], order_id=p.get('order_id', ''), user_id=p.get('user_id', ''))
    if not r:
        return ok('0')
    r.update(pay_status=p.get('recharge_status', r['pay_status']), opr_id=p.get('opr_id', ''), closing_balance=p.get('closing_balance', ''))
    if r['pay_status'] == 'FAILED' and r['refunded'] == '0':  # failed recharges go back to the shopping wallet
        r['refunded'] = '1'
        add_txn(user(p), 'shopping', num(r.get('final_amt')), 'Refund', order_id=r['order_id'])
    return ok()

def provider_recharge(p):
    """recharge.example/MyappApi/new_recharge.php: the app's backend places the recharge with the provider."""
    oid, amt, n = p.get('order_id', ''), num(p.get('amount')), re.sub(r'\D', '', p.get('number', ''))
    if not oid or oid in PROVIDER:
        return {'status': 'FAILED', 'message': 'Duplicate or missing order id'}
    good = len(n) == 10 and find(S['operators'], operator_id=p.get('opid', '')) and 0 < amt <= num(C['provider_balance'])
    if good:
        C['provider_balance'] = money(num(C['provider_balance']) - amt)
    PROVIDER[oid] = dict(order_id=oid, number=n, amount=money(amt), opid=p.get('opid', ''), status='SUCCESS' if good else 'FAILED',
                         operator_ref='OP%08d' % random.randrange(10 ** 8) if good else '', closing_balance=C['provider_balance'], date=now())
    return dict(PROVIDER[oid], response=PROVIDER[oid])

# ---- outside services

def kwikapi(name, p):
    if name == 'status.php':
        r = PROVIDER.get(p.get('order_id', ''))
        return {'response': r or dict(order_id=p.get('order_id', ''), status='FAILED', operator_ref='',
                                      closing_balance=C['provider_balance'], message='Order not found')}
    if name == 'recharge_plans.php':
        o = find(S['operators'], operator_id=p.get('opid', ''))
        plans = [{k: v for k, v in x.items() if k != 'opid'} for x in S['plans'] if o and x['opid'] in ('', o['operator_id'])]
        return {'success': bool(plans), 'message': ('Plans for ' + o['operator_name']) if plans else 'No plans found', 'plans': plans}
    return None

def sms(path, p):
    if path == '/submitsms.jsp':
        if not p.get('mobile') or not p.get('message'):
            return {'status': 'error', 'message': 'mobile and message are required'}
        SMS.append(dict(mobile=p['mobile'], message=p['message'], senderid=p.get('senderid', ''), time=now()))
        return {'status': 'success', 'msgid': str(len(SMS)), 'mobile': p['mobile']}
    if path == '/messages':
        return [m for m in SMS if p.get('mobile') in (None, m['mobile'])]
    return None

def route(host, path, p, files):
    if host == 'temp.91bulksms.com':
        return sms(path, p)
    if host == 'www.kwikapi.com' and path.startswith('/api/v2/'):
        return kwikapi(path[8:], p)
    if host == 'callingapi.sinch.com':
        m = re.match(r'/v1/calling/query/number/(.+)$', path)
        n = m and re.sub(r'[^\d+]', '', m.group(1))
        if not n:
            return None
        n = '+91' + n[-10:] if not n.startswith('+') else n
        return {'number': {'countryId': 'IN', 'numberType': 'Mobile', 'normalizedNumber': n, 'restricted': False}}
    if host == 'recharge.example' and path == '/MyappApi/new_recharge.php':
        return provider_recharge(p)
    if host in ('shop.example', 'localhost', '127.0.0.1') and path.startswith('/AndroidClass/'):
        name = path[len('/AndroidClass/'):]
        if name.startswith(('images/', 'admin/image/')):
            up = UPLOADS.get(name[len('images/'):])
            return (mimetypes.guess_type(name)[0] or 'application/octet-stream', up) if up else ('image/png', png(name))
        f = EP.get(name)
        if f:
            args = f.__code__.co_varnames[1:f.__code__.co_argcount]
            return f(p, *[{'files': files, 'name': name}[a] for a in args])
    return None

def parse(query, body, ctype):
    p, files = dict(parse_qsl(query, keep_blank_values=True)), {}
    ctype = ctype or ''
    if 'multipart/' in ctype:
        msg = email.parser.BytesParser(policy=email.policy.HTTP).parsebytes(b'Content-Type: ' + ctype.encode() + b'\r\n\r\n' + body)
        for part in msg.iter_parts():
            name, data = part.get_param('name', header='content-disposition'), part.get_payload(decode=True) or b''
            if part.get_filename() is not None:
                files[name] = (part.get_filename(), data)
            else:
                p[name] = data.decode('utf-8', 'replace')
    elif 'json' in ctype or body[:1] in (b'{', b'['):
        try:
            j = json.loads(body)
            p.update({k: str(v) for k, v in j.items()} if isinstance(j, dict) else {'_json': j})
        except ValueError:
            pass
    elif body:
        p.update(parse_qsl(body.decode('utf-8', 'replace'), keep_blank_values=True))
    p.pop('', None)
    return p, files

class Handler(BaseHTTPRequestHandler):
    def log_message(self, *a):
        pass

    def read_body(self):
        if 'chunked' in (self.headers.get('Transfer-Encoding') or '').lower():
            out = b''
            while True:
                n = int(self.rfile.readline().split(b';')[0], 16)
                out += self.rfile.read(n)
                self.rfile.readline()
                if n == 0:
                    return out
        return self.rfile.read(int(self.headers.get('Content-Length') or 0))

    def do_GET(self):
        body, u = self.read_body(), urlsplit(self.path)
        host, path = (self.headers.get('Host') or '').split(':')[0].lower(), re.sub('/+', '/', unquote(u.path))
        try:
            p, files = parse(u.query, body, self.headers.get('Content-Type'))
            with LOCK:
                res = route(host, path, p, files)
        except Exception as e:
            print('error: %s %s: %r' % (host, path, e), file=sys.stderr)
            return self.send(500, 'text/plain', b'error')
        if res is None:
            print('unhandled: %s %s' % (host, path), file=sys.stderr)
            return self.send(404, 'text/plain', b'not found')
        if isinstance(res, tuple):
            return self.send(200, *res)
        self.send(200, 'application/json', json.dumps(res).encode())

    do_POST = do_PUT = do_DELETE = do_GET

    def send(self, code, ctype, data):
        self.send_response(code)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)

def serve(port, tls=None):
    ThreadingHTTPServer.request_queue_size = 64  # the app fires several calls at once
    srv = ThreadingHTTPServer(('127.0.0.1', port), Handler)
    if tls:
        ctx = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
        ctx.load_cert_chain(*tls)
        srv.socket = ctx.wrap_socket(srv.socket, server_side=True, do_handshake_on_connect=False)
    threading.Thread(target=srv.serve_forever, daemon=True).start()

if __name__ == '__main__':
    run = os.path.join(HERE, 'run')
    serve(443, (os.path.join(run, 'cert.pem'), os.path.join(run, 'key.pem')))
    serve(80)
    threading.Event().wait()
