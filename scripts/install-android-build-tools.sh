#!/bin/sh
# Installs what the Maven build calls besides Java and Maven, from Debian's packages:
#   aapt (v1), android-framework-res (API 29 framework-res.apk, which aapt links against), unzip.
set -eu
if command -v aapt >/dev/null 2>&1 && command -v unzip >/dev/null 2>&1 \
   && [ -f /usr/share/android-framework-res/framework-res.apk ]; then
  exit 0
fi
SUDO=
if [ "$(id -u)" -ne 0 ]; then SUDO=sudo; fi
$SUDO apt-get update -q
DEBIAN_FRONTEND=noninteractive $SUDO apt-get install -y -q --no-install-recommends \
  aapt android-framework-res unzip
