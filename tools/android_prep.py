#!/usr/bin/env python3
"""Build step run by Maven before the compile: unpacks the AARs that Maven copied to target/aars, puts their
classes on the class path (target/classes), makes R for the app and every library with Debian's aapt, and tells
Robolectric where the manifest and the binary resources are."""
import glob, os, re, shutil, subprocess, sys, zipfile

base = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else ".")
target = os.path.abspath(sys.argv[2]) if len(sys.argv) > 2 else os.path.join(base, "target")
unpacked = os.path.join(target, "aar")
classes = os.path.join(target, "classes")
manifest = os.path.join(base, "src/main/AndroidManifest.xml")
framework = "/usr/share/android-framework-res/framework-res.apk"


def fix_values(path):
    # aapt 1 and API 29's framework reject some things newer AARs hold: a format on android: attrs, <id/> items
    # and android:lStar (kept as a float attr of its own, so the R field androidx.core reads still exists).
    text = open(path, encoding="utf-8").read()
    new = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', text)
    new = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"\s*/>', r'<attr name="\1"/>', new)
    new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item name="\1" type="id"/>', new)
    new = new.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
    if new != text:
        open(path, "w", encoding="utf-8").write(new)


def fix_layout(path):
    text = open(path, encoding="utf-8").read()
    new = text.replace('"@id/', '"@+id/')
    if new != text:
        open(path, "w", encoding="utf-8").write(new)


packages, res_dirs = [], []
for aar in sorted(glob.glob(os.path.join(target, "aars", "*.aar"))):
    name = os.path.basename(aar)[:-4]
    out = os.path.join(unpacked, name)
    if not os.path.isdir(out):
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        for jar in [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar")):
            if not os.path.exists(jar):
                continue
            with zipfile.ZipFile(jar) as z:
                for entry in z.namelist():
                    if entry.startswith("META-INF/") and not entry.endswith(".kotlin_module"):
                        continue
                    z.extract(entry, classes)
        for f in glob.glob(os.path.join(out, "res", "values*", "*.xml")):
            fix_values(f)
        for f in glob.glob(os.path.join(out, "res", "layout*", "*.xml")):
            fix_layout(f)
    m = open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8").read()
    packages.append(re.search(r'package="([^"]+)"', m).group(1))
    if os.path.isdir(os.path.join(out, "res")) and os.listdir(os.path.join(out, "res")):
        res_dirs.append(os.path.join(out, "res"))

r_dir = os.path.join(target, "generated-sources", "r")
os.makedirs(r_dir, exist_ok=True)
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest, "-S", os.path.join(base, "src/main/res")]
for d in res_dirs:
    cmd += ["-S", d]
cmd += ["-I", framework, "-J", r_dir, "-F", os.path.join(target, "resources.ap_"),
        "--extra-packages", ":".join(sorted(set(packages) - {"in.galrovo.jantri"}))]
if os.path.isdir(os.path.join(base, "src/main/assets")):
    cmd += ["-A", os.path.join(base, "src/main/assets")]
subprocess.run(cmd, check=True)

config = os.path.join(classes, "com", "android", "tools")
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, "test_config.properties"), "w") as f:
    f.write(f"android_merged_manifest={manifest}\nandroid_resource_apk={os.path.join(target, 'resources.ap_')}\n")
