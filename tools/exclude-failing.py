"""Grows build/excluded.txt until `mvn compile` passes: each round leaves out every source file
that a compiler reports an error in (Kotlin first, then javac), then compiles again.
To bring files back, delete their lines and run this again.  Usage: python3 tools/exclude-failing.py"""
import re, subprocess, sys

LIST = 'build/excluded.txt'
ERR = re.compile(r'^\[ERROR\] .*?/target/sources/main/(\S+?\.(?:kt|java))\b')
for rnd in range(1, 60):
    log = subprocess.run(['mvn', '-o', '-B', 'compile'], capture_output=True, text=True).stdout
    if 'BUILD SUCCESS' in log:
        print('compiles'); sys.exit(0)
    failing = sorted({m.group(1) for line in log.splitlines() if (m := ERR.match(line))})
    if not failing:
        print(log[-4000:]); sys.exit('the build fails with no file named')
    print(f'round {rnd}: {len(failing)} files left out', flush=True)
    with open(LIST, 'a') as f:
        f.writelines(p + '\n' for p in failing)
