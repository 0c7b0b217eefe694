#!/usr/bin/env bash
# Runs the given command against a throwaway PostgreSQL 15 cluster (Debian's postgresql-15, installed
# when absent): superuser postgres, password authentication, on 127.0.0.1:55432 (the port of
# src/main/resources/bxt-agent.properties), with the plug-in's schema loaded. The command gets
# the connection settings as PGHOST, PGPORT, PGUSER, PGPASSWORD and PGDATABASE; the cluster is stopped
# and removed on exit.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
pgbin=/usr/lib/postgresql/15/bin
if [ ! -x "$pgbin/postgres" ]; then
	apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq postgresql-15 >/dev/null
fi
export PGHOST=127.0.0.1 PGPORT=55432 PGUSER=postgres PGPASSWORD=bxtpass PGDATABASE=postgres

dir=$(mktemp -d /tmp/bxt-pg.XXXXXX)
as_owner() { if [ "$(id -u)" = 0 ]; then runuser -u postgres -- "$@"; else "$@"; fi; }
cleanup() {
	as_owner "$pgbin/pg_ctl" -D "$dir/data" -m immediate stop >/dev/null 2>&1 || true
	rm -rf "$dir"
}
trap cleanup EXIT
[ "$(id -u)" = 0 ] && chown postgres "$dir"
printf '%s\n' "$PGPASSWORD" > "$dir/pw"
as_owner "$pgbin/initdb" -D "$dir/data" -U postgres --pwfile="$dir/pw" --auth=scram-sha-256 -E UTF8 >/dev/null
as_owner "$pgbin/pg_ctl" -D "$dir/data" -l "$dir/server.log" -w -o "-h 127.0.0.1 -p $PGPORT -k $dir" start >/dev/null
psql -q -v ON_ERROR_STOP=1 -f "$root/src/main/resources/bxt/jdbc/schema.sql"

"$@"
