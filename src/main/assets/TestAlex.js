// { "framework": "Vue" }
// TestAlex.js: stands in for the page bundle, which is not part of this project; the Weex host runs no script.
