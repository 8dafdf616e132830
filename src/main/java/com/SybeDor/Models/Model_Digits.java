package com.SybeDor.Models;

import java.io.Serializable;

/**
 * List element of Model_Success that no reply fills.
 */
public class Model_Digits implements Serializable {
}
