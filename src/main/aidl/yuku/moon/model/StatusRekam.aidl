package yuku.moon.model;

parcelable StatusRekam;
