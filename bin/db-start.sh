#!/usr/bin/env bash
# Starts the local PostgreSQL 15 cluster and creates the zygk role and database if missing.
set -euo pipefail

if ! command -v pg_ctlcluster >/dev/null 2>&1 || [ ! -d /usr/lib/postgresql/15 ]; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq postgresql >/dev/null
fi
if [ ! -d /etc/postgresql/15/main ]; then
    pg_createcluster 15 main >/dev/null
fi
pg_ctlcluster 15 main start 2>/dev/null || true
for _ in $(seq 1 30); do
    pg_isready -q -h localhost -p 5432 && break
    sleep 1
done

as_postgres() { su postgres -c "$1"; }
if [ "$(as_postgres "psql -tAc \"SELECT 1 FROM pg_roles WHERE rolname='zygk'\"")" != "1" ]; then
    as_postgres "psql -q -c \"CREATE ROLE zygk LOGIN PASSWORD 'zygk'\""
fi
if [ "$(as_postgres "psql -tAc \"SELECT 1 FROM pg_database WHERE datname='zygk'\"")" != "1" ]; then
    as_postgres "psql -q -c \"CREATE DATABASE zygk OWNER zygk\""
fi
