"""A stand-in for Google Drive (REST v3, the calls GoogleDriveApiDataRepository makes), for local runs and tests."""
# Start: python3 stubs/drive/server.py --port 8766   (listens on 127.0.0.1; --port 0 takes a free port)
# It prints "listening on <port>" first. App side: -Djantri.drive_url=http://127.0.0.1:8766/
# Files live in memory for the run: list by name, resumable upload (create / update), download (alt=media).
import argparse
import gzip
import json
import re
import sys
import threading
import uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

lock = threading.Lock()
files = {}      # id -> {"id", "name", "parents", "data"}
sessions = {}   # upload session id -> file id (None: create)
pending_meta = {}


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def reply(self, code, body=b"", ctype="application/json", headers=None):
        if isinstance(body, (dict, list)):
            body = json.dumps(body).encode()
        self.send_response(code)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        for k, v in (headers or {}).items():
            self.send_header(k, v)
        self.end_headers()
        self.wfile.write(body)

    def body(self):
        raw = self.raw_body()
        return gzip.decompress(raw) if self.headers.get("Content-Encoding") == "gzip" else raw

    def raw_body(self):
        if "chunked" in (self.headers.get("Transfer-Encoding") or ""):
            out = b""
            while True:
                n = int(self.rfile.readline().split(b";")[0].strip() or b"0", 16)
                if n == 0:
                    self.rfile.readline()
                    return out
                out += self.rfile.read(n)
                self.rfile.readline()
        n = int(self.headers.get("Content-Length") or 0)
        return self.rfile.read(n) if n else b""

    @staticmethod
    def meta(f):
        return {"kind": "drive#file", "id": f["id"], "name": f["name"], "parents": f["parents"]}

    def do_GET(self):
        u = urlparse(self.path)
        qs = parse_qs(u.query)
        if u.path == "/drive/v3/files":
            m = re.search(r"name\s*=\s*'([^']*)'", qs.get("q", [""])[0])
            space = qs.get("spaces", ["drive"])[0]
            with lock:
                found = [self.meta(f) for f in files.values()
                         if (m is None or f["name"] == m.group(1)) and space in f["parents"]]
            return self.reply(200, {"kind": "drive#fileList", "files": found})
        m = re.fullmatch(r"/drive/v3/files/([^/]+)", u.path)
        if m:
            with lock:
                f = files.get(m.group(1))
            if f is None:
                return self.reply(404, {"error": {"code": 404, "message": "File not found"}})
            if qs.get("alt", [""])[0] != "media":
                return self.reply(200, self.meta(f))
            data = f["data"]
            rng = re.fullmatch(r"bytes=(\d+)-(\d*)", self.headers.get("Range") or "")
            if rng and data:
                start = int(rng.group(1))
                end = min(int(rng.group(2)) if rng.group(2) else len(data) - 1, len(data) - 1)
                return self.reply(206, data[start:end + 1], "application/octet-stream",
                                  {"Content-Range": f"bytes {start}-{end}/{len(data)}"})
            return self.reply(200, data, "application/octet-stream")
        self.reply(404, {"error": {"code": 404, "message": "not found"}})

    def start_upload(self, file_id):
        u = urlparse(self.path)
        if parse_qs(u.query).get("uploadType", [""])[0] != "resumable":
            return self.reply(400, {"error": {"code": 400, "message": "only resumable uploads"}})
        raw = self.body()
        sid = uuid.uuid4().hex
        with lock:
            sessions[sid] = file_id
            pending_meta[sid] = json.loads(raw) if raw else {}
        host = self.headers.get("Host")
        self.reply(200, headers={"Location": f"http://{host}/upload/session/{sid}"})

    def do_POST(self):
        if self.headers.get("X-HTTP-Method-Override") == "PATCH":
            return self.do_PATCH()
        if urlparse(self.path).path == "/upload/drive/v3/files":
            return self.start_upload(None)
        self.reply(404, {"error": {"code": 404, "message": "not found"}})

    def do_PATCH(self):
        m = re.fullmatch(r"/upload/drive/v3/files/([^/]+)", urlparse(self.path).path)
        if not m or m.group(1) not in files:
            return self.reply(404, {"error": {"code": 404, "message": "File not found"}})
        self.start_upload(m.group(1))

    def do_PUT(self):
        m = re.fullmatch(r"/upload/session/([0-9a-f]+)", urlparse(self.path).path)
        data = self.body()
        with lock:
            if not m or m.group(1) not in sessions:
                return self.reply(404, {"error": {"code": 404, "message": "no upload session"}})
            sid = m.group(1)
            file_id, meta = sessions.pop(sid), pending_meta.pop(sid)
            if file_id is None:
                file_id = uuid.uuid4().hex[:16]
                files[file_id] = {"id": file_id, "name": meta.get("name", "untitled"),
                                  "parents": meta.get("parents") or ["drive"], "data": b""}
            f = files[file_id]
            if meta.get("name"):
                f["name"] = meta["name"]
            f["data"] = data
            out = self.meta(f)
        self.reply(200, out)

    def log_message(self, fmt, *args):
        sys.stderr.write("drive-standin: " + fmt % args + "\n")


def main():
    ap = argparse.ArgumentParser()
    ap.add_argument("--port", type=int, default=8766)
    args = ap.parse_args()
    srv = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    print(f"listening on {srv.server_address[1]}", flush=True)
    srv.serve_forever()


if __name__ == "__main__":
    main()
