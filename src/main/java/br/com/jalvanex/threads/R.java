package br.com.jalvanex.threads;

public final class R {}
