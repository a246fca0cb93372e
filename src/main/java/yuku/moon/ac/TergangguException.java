package yuku.moon.ac;

/**
 * Aktivitas diganggu. Bisa jadi karena user mengeklik tombol ke belakang, dll.
 */
public class TergangguException extends RuntimeException {
	private static final long serialVersionUID = -2034247892945034632L;

	final KalibrasiActivity activity;

	/**
	 * Thrown after berhenti(). run() then sets GAGAL and tries no further rate.
	 */
	public TergangguException(KalibrasiActivity activity) {
		super();
		this.activity = activity;
	}

}
