#!/usr/bin/env bash
# Starts the backend stand-in, then the app under Robolectric (MyApplication + the launcher activity);
# prints the texts of the screen it reaches and saves its screenshot to target/app-start.png.
set -u
cd "$(dirname "$0")"
PORT=${PORT:-8077}
python3 stubs/backend/server.py --port "$PORT" &
SERVER=$!
trap 'kill "$SERVER" 2>/dev/null' EXIT
for _ in $(seq 50); do
  python3 -c "import socket,sys; socket.create_connection(('127.0.0.1', $PORT), 1)" 2>/dev/null && break
  sleep 0.2
done
mvn -B -ntp test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false \
  -Djantri.base_url="http://127.0.0.1:$PORT/" -Djantri.ws_url="ws://127.0.0.1:$PORT/status" "$@"
