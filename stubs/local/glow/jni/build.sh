#!/usr/bin/env bash
# Builds the stand-in libglowclient.so (glowclient.c) with gcc for this machine into DIR (default target/native).
# GameView and the view models load it by System.loadLibrary("glowclient"): run the JVM with -Djava.library.path=DIR.
set -euo pipefail
out=${1:-target/native}
jdk=${2:-${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}}
mkdir -p "$out"
gcc -shared -fPIC -O2 -Wall -I"$jdk/include" -I"$jdk/include/linux" -o "$out/libglowclient.so" "$(dirname "$0")/glowclient.c"
