#!/usr/bin/env bash
# Starts the app (SplashActivity, the manifest's launcher, with MyApplication) under Robolectric,
# with the replacement server running; saves target/app-screen.png and prints the texts shown.
set -eu
cd "$(dirname "$0")"
bash stubs/server/start.sh
trap 'bash stubs/server/stop.sh' EXIT
mvn -B -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
echo "Screenshot: target/app-screen.png"
cat target/app-screen.txt
