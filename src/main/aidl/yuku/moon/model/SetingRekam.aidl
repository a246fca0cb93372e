package yuku.moon.model;

parcelable SetingRekam;
