package yuku.moon.sv;

import yuku.moon.model.SetingRekam;
import yuku.moon.model.RekamDisplay;
import yuku.moon.model.StatusRekam;

interface IRekamService {
	long mulaiRekam(in SetingRekam seting);
	int berhentiRekam();
	int getMerekam();
	int setPauseState(boolean pause);
	RekamDisplay getRekamDisplay();
	StatusRekam getStatusRekam();
	void removeDialogByNonce(int nonce);
}
