"""A plain stand-in for the Gemini API's generateContent call, for local runs and tests (Python 3 standard library)."""
# Start: python3 stubs/gemini/server.py --port 8078   (listens on 127.0.0.1)
# App side: -Djantri.gemini_url=http://127.0.0.1:8078/v1beta/   (GeminiClient's base URL setting)
# POST /v1beta/models/<model>:generateContent with header x-goog-api-key (or ?key=) and a body
# {"contents":[{"role":"user","parts":[{"text":"..."}]}]}: the answer text is the prompt's lines after its
# last "User:" line (the pasted text), echoed back; without a key it answers 400 as the real API does.
# GET /received lists the requests this run took (model, key, prompt).
import argparse
import json
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

lock = threading.Lock()
received = []


def answer_from(prompt):
    lines = prompt.strip().split("\n")
    starts = [i for i, line in enumerate(lines) if line.strip() == "User:"]
    tail = lines[starts[-1] + 1:] if starts else lines
    return "\n".join(line for line in tail if line.strip()).strip()


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def reply(self, code, obj):
        data = json.dumps(obj).encode()
        self.send_response(code)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def error(self, code, status, message):
        self.reply(code, {"error": {"code": code, "message": message, "status": status}})

    def do_GET(self):
        if urlparse(self.path).path == "/received":
            with lock:
                return self.reply(200, list(received))
        self.error(404, "NOT_FOUND", "Not found")

    def do_POST(self):
        url = urlparse(self.path)
        body = self.rfile.read(int(self.headers.get("Content-Length") or 0)).decode("utf-8")
        if not url.path.endswith(":generateContent") or "/models/" not in url.path:
            return self.error(404, "NOT_FOUND", "Not found")
        model = url.path.rsplit("/models/", 1)[1][:-len(":generateContent")]
        key = self.headers.get("x-goog-api-key") or parse_qs(url.query).get("key", [""])[0]
        if not key:
            return self.error(400, "INVALID_ARGUMENT", "API key not valid. Please pass a valid API key.")
        try:
            contents = json.loads(body or "{}").get("contents") or []
            prompt = "\n".join(p.get("text", "") for p in (contents[-1].get("parts") or [])) if contents else ""
        except (ValueError, AttributeError):
            return self.error(400, "INVALID_ARGUMENT", "Invalid JSON payload received.")
        with lock:
            received.append({"model": model, "key": key, "prompt": prompt})
        text = answer_from(prompt)
        if not text:
            return self.error(400, "INVALID_ARGUMENT", "* GenerateContentRequest.contents: contents is not specified")
        self.reply(200, {"candidates": [{"content": {"role": "model", "parts": [{"text": text}]}, "finishReason": "STOP"}],
                         "modelVersion": model})

    def log_message(self, fmt, *args):
        pass


def main():
    ap = argparse.ArgumentParser(description=__doc__)
    ap.add_argument("--port", type=int, default=8078)
    args = ap.parse_args()
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    print("Gemini stand-in on http://127.0.0.1:%d/v1beta/" % args.port, flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
