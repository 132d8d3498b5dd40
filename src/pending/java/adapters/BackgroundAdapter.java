package adapters; public class BackgroundAdapter { public static int selectedPosition = -1; }
