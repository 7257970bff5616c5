#!/usr/bin/env bash
# Runs a command while the stand-in API server (stubs/server/StubServer.java) is up on
# 127.0.0.1:8080 (and :80 when it may bind it), then stops the server.
# Usage, from the repo root:  stubs/with-server.sh <command...>
# Exit status: the command's. Server log: target/stub-server.log.
set -u
[ $# -gt 0 ] || { echo "usage: $0 <command...>" >&2; exit 2; }
root="$(cd "$(dirname "$0")/.." && pwd)"
mkdir -p "$root/target"
log="$root/target/stub-server.log"

(cd "$root" && exec java stubs/server/StubServer.java) >"$log" 2>&1 &
pid=$!
trap 'kill "$pid" 2>/dev/null; wait "$pid" 2>/dev/null' EXIT
trap 'exit 130' INT TERM

# Up to ~30 s: this server must have bound 8080 and the port must answer.
for _ in $(seq 60); do
    if ! kill -0 "$pid" 2>/dev/null; then
        echo "stub server stopped at start; its log ($log):" >&2
        cat "$log" >&2
        exit 1
    fi
    if grep -q "listening on 127.0.0.1:8080" "$log" && (exec 3<>/dev/tcp/127.0.0.1/8080) 2>/dev/null; then
        "$@"
        exit $?
    fi
    sleep 0.5
done
echo "stub server did not answer on 127.0.0.1:8080 within 30 s; see $log" >&2
exit 1
