package br.com.jalvanex.mvp;

public final class R {
}
