package com.garrato.util;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

/**
 * Accepts the per-core folders of /sys/devices/system/cpu/, named cpu followed by digits (cpu0,
 * cpu1, ...); cpufreq and cpuidle are left out.
 */
class CpuDirFilter implements FileFilter {

	private static final Pattern CPU_DIR = Pattern.compile("cpu[0-9]+");

	@Override
	public boolean accept(File pathname) {
		return CPU_DIR.matcher(pathname.getName()).matches();
	}
}
