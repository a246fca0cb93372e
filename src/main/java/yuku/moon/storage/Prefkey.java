package yuku.moon.storage;

/**
 * Preference keys that are not shown on a settings screen. The enum name is the stored key.
 */
public enum Prefkey {
	lulus_rekam,
	lulus_samplerate,
	versiTerakhir,
	peringatkanSuaraOutputJelek,
	trc,
}
