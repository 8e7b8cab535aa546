"""A stand-in for the app's backend (RetrofitService endpoints + presence websocket), for local runs and tests."""
# Start: python3 stubs/backend/server.py --port 8077   (listens on 127.0.0.1)
# App side: -Djantri.base_url=http://127.0.0.1:8077/ and -Djantri.ws_url=ws://127.0.0.1:8077/status
# Licence and billing stay closed here: every plan check answers "no active plan" and no order is ever paid.
import argparse
import base64
import datetime
import hashlib
import json
import os
import secrets
import threading
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))
RECEIVED_FILE = os.path.join(HERE, "received.jsonl")
WS_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11"


def load(name, key):
    with open(os.path.join(HERE, "data", name), encoding="utf-8") as f:
        return json.load(f)[key]


USERS = load("users.json", "users")
PLANS = load("plans.json", "plans")
PAYMENT_OPTIONS = load("payment_options.json", "options")
PRODUCTS = load("products.json", "products")
HISTORY = load("recharge_history.json", "history")
ACTIVE_OPTION = None  # --payment-option TYPE: that option alone answers active (status "1")

lock = threading.Lock()
sessions = {}        # session id -> user_id; only ids issued by userLogin are valid
orders = {}          # order id -> order; always unpaid
received = []        # usage batches and online-status reports, in arrival order
batch_ids = set()    # client_batch_id values already stored


def record(kind, token, body):
    entry = {"time": time.time(), "kind": kind, "token": token, "body": body}
    with lock:
        received.append(entry)
        with open(RECEIVED_FILE, "a", encoding="utf-8") as f:
            f.write(json.dumps(entry) + "\n")


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def reply(self, code, obj, ctype="application/json"):
        data = obj.encode() if isinstance(obj, str) else json.dumps(obj).encode()
        self.send_response(code)
        self.send_header("Content-Type", ctype + "; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def fields(self):
        raw = self.rfile.read(int(self.headers.get("Content-Length") or 0)).decode("utf-8")
        if "json" in (self.headers.get("Content-Type") or ""):
            return json.loads(raw or "{}")
        return {k: v[-1] for k, v in parse_qs(raw, keep_blank_values=True).items()}

    def session_user(self, f):
        sid = f.get("user_session_id") or self.headers.get("token") or ""
        with lock:
            return sessions.get(sid)

    def do_GET(self):
        path = urlparse(self.path).path
        if (self.headers.get("Upgrade") or "").lower() == "websocket":
            return self.websocket()
        if path == "/productFetch":
            return self.reply(200, PRODUCTS)
        if path == "/paytm_qr.png":  # the merchant QR image a Paytm option names
            with open(os.path.join(HERE, "data", "paytm_qr.png"), "rb") as fh:
                data = fh.read()
            self.send_response(200)
            self.send_header("Content-Type", "image/png")
            self.send_header("Content-Length", str(len(data)))
            self.end_headers()
            return self.wfile.write(data)
        if path == "/received":
            with lock:
                return self.reply(200, list(received))
        if path.startswith("/checkout/"):
            order = orders.get(path[len("/checkout/"):])
            if order is None:
                return self.reply(404, "<h1>No such order</h1>", "text/html")
            return self.reply(200, "<h1>Payment not completed</h1><p>Order %s (plan %s) is unpaid. "
                                   "This stand-in takes no payments.</p>" % (order["id"], order["plan_id"]), "text/html")
        self.reply(404, {"status": False, "message": "Not found"})

    def do_POST(self):
        path = urlparse(self.path).path.lstrip("/")
        try:
            f = self.fields()
            handler = getattr(self, "ep_" + path, None)
            if handler is None:
                return self.reply(404, {"status": False, "message": "Not found"})
            handler(f)
        except Exception as e:  # callers read "message" from a 500 body
            self.reply(500, {"status": False, "message": "Server error: %s" % e})

    def ep_userLogin(self, f):
        user = next((u for u in USERS if u["mobile"] == f.get("mobile") and u["pass"] == f.get("pass")), None)
        if user is None:
            return self.reply(200, {"status": False, "message": "Invalid mobile number or password"})
        sid = secrets.token_hex(16)
        with lock:  # a new sign-in ends the user's other sessions
            for old in [s for s, uid in sessions.items() if uid == user["user_id"]]:
                del sessions[old]
            sessions[sid] = user["user_id"]
        yesterday = (datetime.date.today() - datetime.timedelta(days=1)).isoformat()
        self.reply(200, {"status": True, "message": "Login successful", "data": {
            "user_id": user["user_id"], "user_session_id": sid, "name": user["name"], "mobile": user["mobile"],
            "is_subscribed": 0, "day_left": "0", "support": user["support"], "plan_name": None, "end_date": yesterday}})

    def ep_subscriptionDetails(self, f):
        uid = self.session_user(f)
        if uid is None:
            return self.reply(401, {"status": False, "message": "Session is not valid"})
        self.reply(200, {"status": True, "msg": "Session is valid",
                         "data": {"user_id": uid, "user_session_id": f.get("user_session_id")}})

    def ep_fetchActivePlan(self, f):
        # Licence check: no plan is ever active; the last completed plan ended yesterday.
        if f.get("subscription_status_filter") == "active":
            return self.reply(200, {"status": False, "message": "No active plan", "data": []})
        yesterday = (datetime.date.today() - datetime.timedelta(days=1)).isoformat()
        self.reply(200, {"status": True, "message": "Expired plan", "data": [
            {"plan_details": {"plan_name": PLANS[0]["plan_name"]}, "end_date": yesterday}]})

    def ep_planDetails(self, f):
        self.reply(200, {"status": True, "message": "Plans", "data": PLANS})

    def ep_paymentOption(self, f):
        host = self.headers.get("Host") or "%s:%d" % self.server.server_address[:2]
        options = [dict(o, qr=("http://%s%s" % (host, o["qr"])) if (o.get("qr") or "").startswith("/") else o.get("qr"),
                        status=o["status"] if ACTIVE_OPTION is None else ("1" if o["type"] == ACTIVE_OPTION else "0"))
                   for o in PAYMENT_OPTIONS]
        self.reply(200, {"status": True, "msg": "Payment options", "data": options})

    def ep_createOrder(self, f):
        if not any(p["id"] == f.get("plan_id") for p in PLANS):
            return self.reply(200, {"url": None, "message": "Unknown plan"})
        oid, uid = secrets.token_hex(8), self.session_user(f)
        with lock:
            orders[oid] = {"id": oid, "plan_id": f.get("plan_id"), "user_id": uid,
                           "date": datetime.date.today().isoformat(), "status": "unpaid"}
        host = self.headers.get("Host") or "%s:%d" % self.server.server_address[:2]
        self.reply(200, {"url": "http://%s/checkout/%s" % (host, oid), "message": "Order created, unpaid"})

    def ep_paytmOrder(self, f):
        self.reply(200, {"status": False, "msg": "Paytm orders are not taken by this stand-in", "data": None})

    def ep_rechargeHistory(self, f):
        uid = self.session_user(f) or f.get("user_id")
        rows = list(HISTORY.get(uid, []))
        with lock:
            for o in orders.values():
                if o["user_id"] == uid:
                    plan = next(p for p in PLANS if p["id"] == o["plan_id"])
                    rows.append({"id": o["id"], "start_date": o["date"], "end_date": o["date"], "payment_status": "pending",
                                 "transaction_id": o["id"], "plan_details": {k: plan[k] for k in ("plan_name", "price", "duration_days")}})
        self.reply(200, {"status": True, "message": "Recharge history", "total_spend": "0", "data": rows})

    def ep_submitUsageBatch(self, f):
        record("submitBatch", self.headers.get("token"), f)
        inserted = skipped = 0
        with lock:
            for seg in f.get("segments") or []:
                if seg.get("client_batch_id") in batch_ids:
                    skipped += 1
                else:
                    batch_ids.add(seg.get("client_batch_id"))
                    inserted += 1
        self.reply(200, {"status": True, "errors": [], "inserted": inserted, "skipped_duplicate": skipped})

    def ep_setOnlineStatus(self, f):
        record("setOnlineStatus", self.headers.get("token"), f)
        self.reply(200, {"status": True, "message": "Status saved"})

    def websocket(self):
        """Presence socket: accept the upgrade, keep the connection, ignore what arrives."""
        accept = base64.b64encode(hashlib.sha1((self.headers["Sec-WebSocket-Key"] + WS_GUID).encode()).digest())
        self.send_response(101)
        self.send_header("Upgrade", "websocket")
        self.send_header("Connection", "Upgrade")
        self.send_header("Sec-WebSocket-Accept", accept.decode())
        self.end_headers()
        self.wfile.flush()
        self.close_connection = True
        while True:
            head = self.rfile.read(2)
            if len(head) < 2:
                return
            opcode, length = head[0] & 0x0F, head[1] & 0x7F
            if length == 126:
                length = int.from_bytes(self.rfile.read(2), "big")
            elif length == 127:
                length = int.from_bytes(self.rfile.read(8), "big")
            mask = self.rfile.read(4) if head[1] & 0x80 else b"\0\0\0\0"
            payload = bytes(b ^ mask[i % 4] for i, b in enumerate(self.rfile.read(length)))
            if opcode == 0x8:  # close: answer it and end
                self.wfile.write(bytes([0x88, len(payload[:2])]) + payload[:2])
                return
            if opcode == 0x9:  # ping: answer with pong
                self.wfile.write(bytes([0x8A, len(payload)]) + payload)


def main():
    ap = argparse.ArgumentParser(description=__doc__)
    global ACTIVE_OPTION
    ap.add_argument("--port", type=int, default=8077)
    ap.add_argument("--payment-option", help="make only this payment option type active (gateway, paytm, upi, direct)")
    args = ap.parse_args()
    port, ACTIVE_OPTION = args.port, args.payment_option
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    server.daemon_threads = True
    print("backend stand-in on http://127.0.0.1:%d/" % port, flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
