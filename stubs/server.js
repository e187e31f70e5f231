// Stand-in for the driver API server, which can't be had here. One https server on
// 127.0.0.1:3251 (key and self-signed certificate for driver-api.example in stand-in.p12, which the
// app's JVM trusts through pom.xml) answers the app's REST calls under /driver/ (Server/ApiInterface.java), the
// centre's side under /center/, and socket.io 1.7.4 on the same port. State lives in memory,
// loaded at start from data.json.
//
// Rules:
// - login checks mobile and password and hands out a new token; every later call finds the
//   driver by that token, and an unknown token gets "failed".
// - a service goes offered -> accepted or rejected -> driving statuses 1, 2 -> finished at 3,
//   or cancelled (by the driver or the centre). A finished service is unsettled: the report
//   lists it.
// - report totals over the unsettled services: Sumkol = sum of prices; Comision = 10% of
//   Sumkol; SahmDriver = Sumkol - Comision; SumBimeh = 5000 per service; Nesyeh = sum of the
//   prices of credit (nesyeh) services; HP = sum of the costs; Payment = SahmDriver - SumBimeh
//   - Nesyeh - HP (what the driver still has to get).
// - checkVersion answers "no_update" when the app's version_code is SSRD_VERSION (default 1.0),
//   else the address of the new version.
'use strict';
const https = require('https');
const fs = require('fs');
const url = require('url');
const querystring = require('querystring');
const data = require('./data.json');

const PORT = 3251;
const VERSION = process.env.SSRD_VERSION || '1.0';

const drivers = data.drivers.map(d => Object.assign({ status_state: '0', nobat: [], costs: [], charges: [], times: [] }, d));
const tokens = {};
let lastId = 0;
const services = data.services.map(s => Object.assign({ id_service: String(++lastId), state: 'finished', driving_status: 3 }, s));
const messages = data.messages.map(m => Object.assign({ id: String(++lastId) }, m));

// A driver is found by the last ten digits of his mobile, so 09120000001 and 9120000001 are one.
const byMobile = mobile => drivers.find(d => d.mobile.slice(-10) === String(mobile).slice(-10));
const ownService = (driver, id) => services.find(s => s.id_service === id && s.mobile === driver.mobile);
const today = () => new Date().toISOString().slice(0, 10).replace(/-/g, '/');

function tokensOf(driver) {
  return Object.keys(tokens).filter(t => tokens[t] === driver);
}

function push(driver, event, payload) {
  tokensOf(driver).forEach(t => io.to(t).emit(event, payload));
}

function report(driver) {
  const unsettled = services.filter(s => s.mobile === driver.mobile && s.state === 'finished');
  const price = s => parseInt(s.total_price, 10) || 0;
  const Sumkol = unsettled.reduce((sum, s) => sum + price(s), 0);
  const Comision = Math.round(Sumkol / 10);
  const SahmDriver = Sumkol - Comision;
  const SumBimeh = 5000 * unsettled.length;
  const Nesyeh = unsettled.filter(s => s.nesyeh).reduce((sum, s) => sum + price(s), 0);
  const HP = driver.costs.reduce((sum, c) => sum + (parseInt(c.price, 10) || 0), 0);
  const totals = { Sumkol, SumBimeh, Comision, SahmDriver, Nesyeh, HP, Payment: SahmDriver - SumBimeh - Nesyeh - HP };
  const rows = unsettled.map(s => ({
    ID: parseInt(s.id_service, 10), Dates: s.date_service, Saat3: s.time_service, CodeM: s.code_user,
    NameM: s.name_user, AddrM: s.address_origin, Maghsad: s.address_destination, SumPrice: s.total_price,
    Nesyeh: s.nesyeh ? '1' : '0', ServiceStatus: 'پایان یافته'
  }));
  return [totals, rows];
}

function details(s) {
  return {
    id_service: s.id_service, date_service: s.date_service, total_price: s.total_price, mahmole: s.mahmole,
    client: s.client, notes: s.notes, driving_status: s.driving_status,
    user_info: { code_user: s.code_user, name_user: s.name_user, mobile_user: s.mobile_user },
    origin: { address_origin: s.address_origin, lat_origin: s.lat_origin || 0, lng_origin: s.lng_origin || 0 },
    destination: { address_destination: s.address_destination, lat_destination: s.lat_destination || 0, lng_destination: s.lng_destination || 0 }
  };
}

// The driver's routes: each gets the driver of the token (null when unknown) and the form.
const driverRoutes = {
  checkToken: driver => driver ? 'ok' : 'failed',
  hasService: driver => {
    const s = driver && services.find(x => x.mobile === driver.mobile && x.state === 'accepted');
    return s ? { status: 'ok', id_service: s.id_service, service_man_status: s.driving_status } : { status: 'no' };
  },
  get_details_service: (driver, f) => {
    const s = driver && ownService(driver, f.id_service);
    return s ? details(s) : 'failed';
  },
  get_request_service: (driver, f) => {
    const s = driver && ownService(driver, f.id_service);
    if (!s || s.state !== 'offered') return 'failed';
    s.state = f.accept_service === '1' ? 'accepted' : 'rejected';
    return 'success';
  },
  cancel_service: (driver, f) => {
    const s = driver && ownService(driver, f.id_service);
    if (!s || s.state !== 'accepted') return 'failed';
    s.state = 'cancelled';
    return 'success';
  },
  set_service_status: (driver, f) => {
    const s = driver && ownService(driver, f.service_id);
    const status = parseInt(f.driving_status, 10);
    if (!s || s.state !== 'accepted' || status !== s.driving_status + 1) return 'failed';
    s.driving_status = status;
    if (status === 3) s.state = 'finished';
    return 'ok';
  },
  InNobat: (driver, f) => keep(driver, 'nobat', f),
  set_status_state: (driver, f) => {
    if (!driver || (f.status !== '0' && f.status !== '1')) return 'failed';
    driver.status_state = f.status;
    return 'success';
  },
  set_cost: (driver, f) => f.type && /^\d+$/.test(f.price || '') ? keep(driver, 'costs', f) : 'failed',
  set_charge: (driver, f) => {
    if (!driver || !/^\d+$/.test(f.price || '') || !f.bank_code) return 'failed';
    driver.inventory += parseInt(f.price, 10);
    return keep(driver, 'charges', f);
  },
  set_times: (driver, f) => keep(driver, 'times', f),
  update_driver: (driver, f) => {
    if (!driver || !f.new_password) return 'failed';
    driver.password = f.new_password;
    return 'success';
  },
  get_list_message: driver => driver ? messages.filter(m => m.mobile === driver.mobile)
    .map(m => ({ id: m.id, date_message: m.date_message, time_message: m.time_message, message: m.message })) : 'failed',
  delete_message: (driver, f) => {
    const i = driver ? messages.findIndex(m => m.id === f.id_message && m.mobile === driver.mobile) : -1;
    if (i < 0) return 'failed';
    messages.splice(i, 1);
    return 'success';
  },
  get_service_report: driver => driver ? report(driver) : 'failed'
};

function keep(driver, list, form) {
  if (!driver) return 'failed';
  driver[list].push(Object.assign({ at: new Date().toISOString() }, form));
  return 'success';
}

// The centre's side, which the real server has and the app never calls.
const centerRoutes = {
  offer: f => {
    const driver = byMobile(f.mobile);
    if (!driver) return 'no_driver';
    const s = {
      id_service: String(++lastId), id_service_office: f.id_service_office || String(300 + lastId), mobile: driver.mobile,
      name_user: f.name_user || 'مشتری', code_user: f.code_user || 'C' + lastId, mobile_user: f.mobile_user || '',
      address_origin: f.address_origin || '', address_destination: f.address_destination || '',
      lat_origin: parseFloat(f.lat_origin) || 0, lng_origin: parseFloat(f.lng_origin) || 0,
      lat_destination: parseFloat(f.lat_destination) || 0, lng_destination: parseFloat(f.lng_destination) || 0,
      total_price: f.total_price || '0', mahmole: f.mahmole || '-', client: f.client || '-', notes: f.notes || '-',
      nesyeh: f.nesyeh === 'true', date_service: today(), time_service: new Date().toTimeString().slice(0, 5),
      state: 'offered', driving_status: 0
    };
    services.push(s);
    push(driver, 'service', {
      id_service: s.id_service, accept_service: '0', name_user: s.name_user, id_service_office: s.id_service_office,
      address_origin: s.address_origin, address_destination: s.address_destination, total_price: s.total_price,
      client: s.client, notes: s.notes
    });
    return { id_service: s.id_service };
  },
  cancel: f => {
    const s = services.find(x => x.id_service === f.id_service && (x.state === 'offered' || x.state === 'accepted'));
    if (!s) return 'failed';
    s.state = 'cancelled';
    push(byMobile(s.mobile), 'cancel_service', s.id_service);
    return 'success';
  },
  message: f => {
    const driver = byMobile(f.mobile);
    if (!driver || !f.message) return 'failed';
    const now = new Date();
    messages.push({ id: String(++lastId), mobile: driver.mobile, message: f.message, date_message: today(), time_message: now.toTimeString().slice(0, 5) });
    push(driver, 'message', f.message);
    return 'success';
  }
};

function answer(res, status, body) {
  const json = typeof body !== 'string';
  res.writeHead(status, { 'Content-Type': json ? 'application/json; charset=utf-8' : 'text/plain; charset=utf-8' });
  res.end(json ? JSON.stringify(body) : body);
}

const tls = { pfx: fs.readFileSync(`${__dirname}/stand-in.p12`), passphrase: 'stand-in' };
const server = https.createServer(tls, (req, res) => {
  const parsed = url.parse(req.url, true);
  const [, area, name] = parsed.pathname.split('/');
  let body = '';
  req.on('data', chunk => { body += chunk; });
  req.on('end', () => {
    const form = Object.assign({}, parsed.query, querystring.parse(body));
    if (area === 'driver' && name === 'login') {
      const driver = byMobile(form.mobile);
      if (!driver) return answer(res, 200, { auth: 'false', error: 'no_user' });
      if (driver.password !== form.password) return answer(res, 200, { auth: 'false', error: 'password' });
      const token = require('crypto').randomBytes(16).toString('hex');
      tokens[token] = driver;
      return answer(res, 200, { auth: 'true', token, user_name: driver.name, inventory: driver.inventory,
        car_name: driver.car_name, name_office: driver.name_office, type: driver.type });
    }
    if (area === 'driver' && name === 'checkVersion') {
      return answer(res, 200, { text: form.version_code === VERSION ? 'no_update' : `https://driver-api.example:${PORT}/ssrd-${VERSION}.apk` });
    }
    if (area === 'driver' && driverRoutes[name]) {
      const driver = tokens[form.token || req.headers['x-access-token']] || null;
      return answer(res, 200, driverRoutes[name](driver, form));
    }
    if (area === 'center' && req.method === 'POST' && centerRoutes[name]) {
      return answer(res, 200, centerRoutes[name](form));
    }
    answer(res, 404, 'not_found');
  });
});

const io = require('socket.io')(server);
io.on('connection', socket => {
  const token = socket.handshake.query.token;
  if (tokens[token]) socket.join(token);
  console.log(`socket ${tokens[token] ? 'joined for ' + tokens[token].mobile : 'with an unknown token'}`);
});

server.listen(PORT, '127.0.0.1', () => console.log(`driver API stand-in on https://127.0.0.1:${PORT} (version ${VERSION})`));
