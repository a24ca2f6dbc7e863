#!/usr/bin/env bash
# Installs the Debian packages the build needs: aapt, the framework-res.apk that aapt
# links against (-I), and unzip for the AARs.
set -e
need=""
command -v aapt >/dev/null || need="$need aapt"
[ -f /usr/share/android-framework-res/framework-res.apk ] || need="$need android-framework-res"
command -v unzip >/dev/null || need="$need unzip"
if [ -n "$need" ]; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq $need
fi
