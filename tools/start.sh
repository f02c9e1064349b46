#!/usr/bin/env bash
# The start: builds the app, starts the backend stand-in, runs the app in its host (Robolectric) from
# the launcher through start-up, and prints the screen it reaches.
set -euo pipefail
cd "$(dirname "$0")/.."
mkdir -p target
mvn -B -q test-compile > target/build.log 2>&1 || { cat target/build.log; exit 1; }
PID=$(bash tools/backend.sh)
trap 'kill $PID 2>/dev/null || true' EXIT
mvn -B -q -Dstyle.color=never test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false 2>&1 \
  | sed 's/\x1b\[[0-9;]*m//g' | grep -E "^(Screen reached|  )"
