#!/usr/bin/env bash
# Copies src/main/java to target/sources/main, leaving out each file that build/excluded.txt names
# (one path a line, relative to src/main/java; '#' starts a comment). Both compilers read the copy.
set -euo pipefail
out=target/sources/main
# Classes compiled by an earlier run would stand in for files now left out: keep only the libraries'.
(cd target/classes && find . -type f | LC_ALL=C sort | LC_ALL=C comm -23 - ../aar/classes.txt | xargs -r rm -f)
rm -rf "$out"
mkdir -p "$out"
(cd src/main/java && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||' | sort) > target/sources/all.txt
sed -e 's/#.*//' -e 's/[[:space:]]*$//' -e '/^$/d' build/excluded.txt | sort -u > target/sources/excluded.txt
comm -23 target/sources/all.txt target/sources/excluded.txt > target/sources/included.txt
(cd src/main/java && tar cf - -T ../../../target/sources/included.txt) | (cd "$out" && tar xf -)
echo "sources: $(wc -l < target/sources/included.txt) in, $(wc -l < target/sources/excluded.txt) left out (build/excluded.txt)"
